/*
 * Click handler that calls openBuyDetail on the friend detail activity; the reload and retry
 * listeners do the same.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailRefreshListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailRefreshListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.openBuyDetail();
	}
}
