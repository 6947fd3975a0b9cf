/*
 * List adapter that shows the titles of the subcategories of one MainCategory, the one at
 * selectedIndex when the adapter is built.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SortListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private SortViewHolder holder = null;
	protected DisplayImageOptions imageLoader;
	/**
	 * Always 0 at construction, so the first main category's subcategories are used; changing it
	 * later does not reload items.
	 */
	int selectedIndex = 0;
	/**
	 * Starts empty so a null or empty category list gives a count of 0.
	 */
	private List<SubCategory> items = new ArrayList<SubCategory>();
	public SortListAdapter(LayoutInflater inflater, List<MainCategory> sortVo) {
		this.inflater = inflater;
		if (sortVo != null && sortVo.size() > 0) {
		   // The returned list is kept as is, so getSubCategories must return a non-null list for
		   // getCount to work.
		   items = sortVo.get(selectedIndex).getSubCategories();
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new SortViewHolder();
			convertView = inflater.inflate(R.layout.listitem_sortlist, null);
			ViewUtils.applyBackground((RelativeLayout) convertView.findViewById(R.id.rl_sortlistitem_bg));
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_sortlistitem_name);
			convertView.setTag(holder);
		} else {
			holder = (SortViewHolder) convertView.getTag();
		}
		
		SubCategory sortItem = items.get(position);
		// A null entry leaves the row showing whatever title the recycled view already had.
		if(sortItem != null && holder != null) {
			holder.name.setText(sortItem.getTitle());
		}
		return convertView;
	}

	private class SortViewHolder {
		TextView name = null;
	}
}
