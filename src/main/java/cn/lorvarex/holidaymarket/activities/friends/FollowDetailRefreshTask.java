/*
 * Timer callback that posts message 0 to the activity's handler, so the bubble is hidden on the
 * handler's thread instead of the timer thread.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Message;

import java.util.TimerTask;

class FollowDetailRefreshTask extends TimerTask {

	final FollowDetailActivity activity;

	FollowDetailRefreshTask(FollowDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
