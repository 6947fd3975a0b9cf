/*
 * Click handler that closes the search screen by finishing the activity it was built with;
 * SearchActivity binds it to its back button.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.view.View;

/**
 * 事件监听
 */
class FinishClickListener implements android.view.View.OnClickListener {
	/**
	 * 回调Activity
	 */
	final SearchActivity activity;

	/**
	 * 设置回调Activity
	 * 
	 * @param activity
	 *            需要回调Activity
	 */
	FinishClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
