/*
 * Click handler for the buy button on the search result page; it opens PublishBuyActivity on top
 * of the results and expects nothing back.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;

/**
 * 发布求购
 */
class PublishBuyClickListener implements View.OnClickListener {
	/**
	 * 回调Activity
	 */
	final SearchResultActivity activity;

	/**
	 * 设置回调Activity
	 * 
	 * @param activity
	 *            需要回调Activity
	 */
	PublishBuyClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PublishBuyActivity.class);
		activity.startActivity(intent);
	}
}
