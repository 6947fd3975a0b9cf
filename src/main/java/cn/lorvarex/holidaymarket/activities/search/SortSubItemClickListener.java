/*
 * Click handler for a nested subcategory list in a SortAdapter row. It opens SearchResultActivity
 * with the subcategory's title as keyword, its id and extra text as category pair, and the
 * adapter's search range.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.util.EventTracker;

class SortSubItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 回调Adapter
	 */
	final SortAdapter adapter;

	/**
	 * 设置回调Adapter
	 * 
	 * @param adapter
	 *            需要回调Adapter
	 */
	SortSubItemClickListener(SortAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(adapter.activity, SearchResultActivity.class);
		SubCategory item = (SubCategory) parent.getAdapter().getItem(position);
		intent.putExtra("sort", item.getTitle());
		intent.putExtra("INTENT_KEY_CATEGORY_ID", item.getId());
		// The extra text fills the main category id; SearchResultActivity searches by category
		// only when this and the id are both non-blank.
		intent.putExtra("INTENT_KEY_MAIN_CATEGORY_ID", item.getExtraText());
		intent.putExtra("INTENT_KEY_SEARCH_RANGE", adapter.searchRange);
		EventTracker.trackCommoditySearch(adapter.activity.getApplicationContext(), "category_name");
		adapter.activity.startActivity(intent);
	}
}
