/*
 * Click handler that jumps the result list back to its first row by selecting position 0 on the
 * activity's list view.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.view.View;

/**
 * 置顶事件监听
 */
class ScrollTopClickListener implements View.OnClickListener {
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
	ScrollTopClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resultList.setSelection(0);
	}
}
