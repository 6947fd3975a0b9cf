/*
 * Click handler that delegates to the activity's openFollowDetail, the same action the info and
 * notice listeners take.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailHistoryListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailHistoryListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View arg0) {
		activity.openFollowDetail();
	}
}
