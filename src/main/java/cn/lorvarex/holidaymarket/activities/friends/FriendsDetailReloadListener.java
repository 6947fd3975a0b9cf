/*
 * Forwards a click to the activity's openBuyDetail, the same call the refresh and retry listeners
 * make.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailReloadListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailReloadListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.openBuyDetail();
	}
}
