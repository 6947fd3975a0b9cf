/*
 * Shows a list of SubCategory titles, one text row per item, using the listitem_sort_from_search
 * layout. The constructor keeps the given list only when it is non-null and non-empty; otherwise
 * the adapter stays on its own empty list and reports a count of zero. getView recycles rows
 * through a ViewHolder in the view tag and sets only the title.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter2 extends BaseAdapter {
    private List<SubCategory> items = new ArrayList<SubCategory>();
    /**
     * Kept as a field rather than a local; each getView call reassigns it before use, so its value
     * matters only within one call.
     */
    private ViewHolder holder = null;
    int selectedPosition = 0;
    private LayoutInflater inflater;
    protected DisplayImageOptions imageLoader;

    public SortAdapter2(LayoutInflater inflater, List<SubCategory> items) {
        this.inflater = inflater;
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        imageLoader = ImageLoader.getDefaultOptions();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_sort_from_search,
                    null);

            ViewUtils.applyBackground((LinearLayout)convertView.findViewById(R.id.rl_listitem_sfs_bg));

            holder.sortTitle = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sfs_sorttitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubCategory item = items.get(position);
        // A null entry leaves the recycled row's previous title in place.
        if (item != null && holder != null) {
            holder.sortTitle.setText(item.getTitle());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView sortTitle;

        public ViewHolder() {
            sortTitle = null;
        }
    }
}
