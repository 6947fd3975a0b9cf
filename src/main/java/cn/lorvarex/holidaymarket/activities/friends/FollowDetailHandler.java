/*
 * Hides the follow-detail name bubble when it receives message 0, which FollowDetailRefreshTask
 * posts from its timer thread.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Handler;
import android.os.Message;

class FollowDetailHandler extends Handler {

	final FollowDetailActivity activity;

	FollowDetailHandler(FollowDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.hideBubble();
		}
	}
}
