/*
 * Back-button handler that finishes the follow list activity and returns to the previous screen
 * without setting a result.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FollowListBackListener implements View.OnClickListener {

	final FollowListActivity activity;

	FollowListBackListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.finish();
	}
}
