/*
 * Delegates a click to openFollowDetail on the friend detail activity, like the history and notice
 * listeners.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailInfoListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailInfoListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.openFollowDetail();
	}
}
