/*
 * Hides the friend detail bubble on this handler's thread when message 0 arrives;
 * FriendsDetailTimerTask posts that message from its timer.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Handler;
import android.os.Message;

class FriendsDetailHandler extends Handler {

	final FriendsDetailActivity activity;

	FriendsDetailHandler(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.hideBubble();
		}
	}
}
