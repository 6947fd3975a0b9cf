/*
 * Back button handler: it sets result code 1 with an empty intent and finishes, which
 * SearchActivity reads as a signal to clear the box and reload history.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;

/**
 * 返回
 */
class ResultBackClickListener implements View.OnClickListener {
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
	ResultBackClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(1, intent);
		activity.finish();
	}
}
