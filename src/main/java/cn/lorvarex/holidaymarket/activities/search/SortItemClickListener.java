/*
 * Click handler for the category list in SearchActivity. It opens SearchResultActivity with the
 * clicked item's title, id and description as keyword and category pair, and it logs the main
 * category's name.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 分类列表点击
 */
class SortItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * 回调Activity
	 */
	final SearchActivity activity;

	/**
	 * 设置回调Activity
	 * @param activity 需要回调Activity
	 */
	SortItemClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MainCategory sort = activity.sortInfoList.get(position);
		Intent intent = new Intent(activity, SearchResultActivity.class);
		// The item comes from the clicked list's adapter, cast to SubCategory, while the logged
		// name comes from sortInfoList at the same position.
		SubCategory item = (SubCategory) parent.getAdapter().getItem(position);
		intent.putExtra("sort", item.getTitle());
		intent.putExtra("INTENT_KEY_CATEGORY_ID", item.getId());
		// The description fills the main category id extra.
		intent.putExtra("INTENT_KEY_MAIN_CATEGORY_ID", item.getDescription());
		EventTracker.trackCommoditySearch(activity.getApplicationContext(), sort.getName());
		activity.startActivity(intent);
	}
}
