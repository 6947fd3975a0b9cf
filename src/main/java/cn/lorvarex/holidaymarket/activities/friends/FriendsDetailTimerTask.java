/*
 * Timer callback that sends message 0 to the activity's bubbleHandler, which moves the bubble hide
 * from the timer thread onto the handler's thread.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Message;

import java.util.TimerTask;

class FriendsDetailTimerTask extends TimerTask {

	final FriendsDetailActivity activity;

	FriendsDetailTimerTask(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		Message msg = new Message();
		msg.what = 0;
		activity.bubbleHandler.sendMessage(msg);
	}
}
