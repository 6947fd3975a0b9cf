/*
 * Click handler for the seek button on the search result page; it starts PublishBuyActivity, the
 * same screen the buy button opens, and expects nothing back.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;

/**
 * 发布求购
 */
class PublishClickListener implements View.OnClickListener {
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
	PublishClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PublishBuyActivity.class);
		activity.startActivity(intent);
	}
}
