/*
 * Opens the splash's next screen when the delayed message with what 1 arrives. Messages with any
 * other code only reach the default handling.
 */
package cn.lorvarex.holidaymarket;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity context) {
		activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.startNextActivity();
				break;
		}
		super.handleMessage(msg);
	}

}
