/*
 * Receives the push registration id on first registration.
 */
package cn.lorvarex.holidaymarket;

import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.util.Logger;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

	final SplashActivity activity;

	PushRegisterCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(String registrationId) {
		Logger.debug("Splash registrationId:" + registrationId);
		// The id is stored before startup continues, because the splash deferred initAppData until
		// this callback arrived.
		AppPreferences.getInstance(activity.getApplicationContext()).markPushClientRegistered(registrationId);
		activity.initAppData();
	}
}
