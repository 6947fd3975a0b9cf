/*
 * Holds its activity and passes every broadcast it receives straight to that activity's
 * handleIntent. For receivers registered without a handler, onReceive runs on the main thread.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 把 registerReceiverActions 注册的广播交给页面的 handleIntent
 */
class IntentReceiver extends BroadcastReceiver
{
	final CCPBaseActivity activity;

	IntentReceiver(CCPBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// No filtering here; the intent filter given at registration already limits which actions
		// arrive.
		activity.handleIntent(intent);
	}
}
