/*
 * Passes a finished data sync back to the splash screen by asking it to open its next screen.
 */
package cn.lorvarex.holidaymarket;

import cn.lorvarex.holidaymarket.sync.DataSyncManager;
import cn.lorvarex.holidaymarket.util.Logger;

class AsyncSplashCallback implements DataSyncManager.SyncCallback {

	final SplashActivity activity;

	AsyncSplashCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		Logger.debug("Asyn splash onAsyCompelete");
		// startNextActivity ignores repeat calls, so a completion that arrives after the timed
		// start has already fired changes nothing.
		activity.startNextActivity();
	}
}
