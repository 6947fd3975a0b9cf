/*
 * Calls openBuyDetail on click, matching the refresh and reload listeners, so all three trigger
 * one action.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailRetryListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailRetryListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.openBuyDetail();
	}
}
