/*
 * Opens the not-logged-in push screen with the push message attached as an extra. The application
 * posts it to the main thread.
 */
package cn.lorvarex.holidaymarket;

import android.content.Context;
import android.content.Intent;

import cn.lorvarex.holidaymarket.activities.PushMsgNotLoginActivity;
import cn.lorvarex.holidaymarket.model.SysMessage;

class PushNotLoginRunnable implements Runnable {

	final TinkerApplication application;

	private final Context context;

	private final SysMessage message;

	PushNotLoginRunnable(TinkerApplication application, Context context, SysMessage message) {
		this.application = application;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Intent intent = new Intent(context, PushMsgNotLoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context,
		// like the one the push handler passes in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("INTENT_KEY_PUSH_MESSAGE_NOT_LOGIN", message);
		context.startActivity(intent);
	}
}
