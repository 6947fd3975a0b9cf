/*
 * Shows a list of LabelEntry names, one per row, for the location picker; BackClickListener builds
 * a new instance whenever it goes back a step. Rows are inflated from listitem_location once, and
 * their name TextView is kept in a ViewHolder tag so recycled rows can reuse it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.LabelEntry;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Backing list. The constructor swaps in the caller's list, which must not be null because
     * getCount calls size on it.
     */
    private List<LabelEntry> items = new ArrayList<LabelEntry>();

    private Context context;

    protected DisplayImageOptions imageOptions;

    public LocationListAdapter(Context context, LayoutInflater inflater, List<LabelEntry> items) {
        this.inflater = inflater;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they only mean something for the list currently shown.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets its background applied and a holder created; recycled
        // rows reuse both through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_location, null);

            RelativeLayout goodsItemBg = (RelativeLayout) convertView.findViewById(R.id.rl_lilocation_bg);
            ViewUtils.applyBackground(goodsItemBg);

            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_lilocation_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LabelEntry locModel = items.get(position);

        if (locModel == null || viewHolder == null) {
            return null;
        }

        // The name is set on every bind, because a recycled row still shows its previous entry's
        // name.
        viewHolder.nameText.setText(locModel.getName());
        return convertView;
    }

    private class ViewHolder {
        TextView nameText;
    }
}
