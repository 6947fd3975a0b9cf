/*
 * Forwards a click to the activity's openFollowDetail; the history and info listeners do the same.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailNoticeListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailNoticeListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.openFollowDetail();
	}
}
