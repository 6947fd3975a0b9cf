/*
 * Fills list rows from HolidayEvent gold records, showing each record's event, date and point
 * amount. Rows are recycled through a view holder. The type given to the constructor decides
 * whether amounts read as gains or as spending, and it has no setter, so a new adapter is needed
 * to switch between the two.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.HolidayEvent;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldListAdapter extends BaseAdapter {
    /**
     * A null list passed in is replaced with an empty one, so getCount returns 0 instead of
     * throwing.
     */
    private List<HolidayEvent> items;
    private LayoutInflater inflater;
    private Activity activity;
    private int type;

    public GoldListAdapter(List<HolidayEvent> items, Activity activity, LayoutInflater inflater,int type) {
        this.items = items;
        this.inflater = inflater;
        this.activity = activity;
        this.type = type;
        if (this.items == null) {
            this.items = new ArrayList<HolidayEvent>();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoldItemViewHolder goldItemViewHolder;
        // A new row is inflated and its child views looked up only the first time. A recycled row
        // gets its holder back from the view's tag, which keeps findViewById out of scrolling.
        if (view == null) {
            view = inflater.inflate(R.layout.gold_list_item, null);
            goldItemViewHolder = new GoldItemViewHolder();
            goldItemViewHolder.itemBackground = (RelativeLayout) view.findViewById(R.id.rl_mygold_item_bg);
            // The background is applied once, when the row is inflated, not on every bind.
            ViewUtils.applyBackground(goldItemViewHolder.itemBackground);
            goldItemViewHolder.eventText = (TextView) view.findViewById(R.id.tv_mygold_event);
            goldItemViewHolder.dateText = (TextView) view.findViewById(R.id.tv_mygold_date);
            goldItemViewHolder.numText= (TextView) view.findViewById(R.id.tv_mygold_num);
            view.setTag(goldItemViewHolder);
        } else {
            goldItemViewHolder = (GoldItemViewHolder) view.getTag();
        }
        goldItemViewHolder.eventText.setText(this.items.get(i).getEvent());
        goldItemViewHolder.dateText.setText(this.items.get(i).getDate());
        // type 1 lists gold earned, type 2 lists gold spent
        if(this.type==1){
            // For example, a point value of 20 shows as "+20" here and as "-20" when type is 2.
            goldItemViewHolder.numText.setText("+"+this.items.get(i).getPoint());
        }  else if(this.type==2){
            goldItemViewHolder.numText.setText("-"+this.items.get(i).getPoint());
        }
        return view;
    }


    /**
     * Keeps a row's child views so getView can refill a reused row without searching its layout
     * again.
     */
    private class GoldItemViewHolder {
        TextView eventText;
        TextView dateText;
        TextView numText;
        RelativeLayout itemBackground;
    }
}
