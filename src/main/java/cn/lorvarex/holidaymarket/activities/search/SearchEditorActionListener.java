/*
 * Editor-action handler for the search box. On the search action it hides the keyboard. For
 * non-blank text it also saves the keyword to history and opens the result page for a result.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 事件监听
 */
class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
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
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		String text = v.getText().toString();
		// 搜索
		if (actionId == 3) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Whitespace-only text is ignored, but the untrimmed text is what gets sent and saved.
			if (text.trim().length() > 0) {
				Intent intent = new Intent(activity, SearchResultActivity.class);
				intent.putExtra("sort", text);
				intent.putExtra("INTENT_KEY_SEARCH_RANGE", activity.searchRange);
				activity.sendBackgroundStatus();
				EventTracker.trackCommoditySearch(activity.getApplicationContext(), "关键字搜索");
				// Request code 0 matches REQUEST_SEARCH, which SearchActivity checks when the
				// result page returns.
				activity.startActivityForResult(intent, 0);
			}
		}
		// Returning false leaves the default editor handling in place.
		return false;
	}
}
