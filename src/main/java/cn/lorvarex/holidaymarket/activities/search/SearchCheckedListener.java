/*
 * Checkbox handler that sets the search range to "1" when checked or "0" when not, then requests
 * the categories again so the rebuilt adapter carries the new range.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.widget.CompoundButton;

class SearchCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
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
	SearchCheckedListener(SearchActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.searchRange = "1";
			activity.applyBackgroundViewStyle();
		} else {
			activity.searchRange = "0";
			activity.applyBackgroundViewStyle();
		}
		// This notifies the current adapter at once; the adapter with the new range appears only
		// when the reply reaches onEvent.
		activity.sortAdapter.notifyDataSetChanged();
	}
}
