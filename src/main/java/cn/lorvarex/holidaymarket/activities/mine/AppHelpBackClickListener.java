/*
 * Closes the help screen: a click finishes the AppHelpActivity that created this listener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class AppHelpBackClickListener implements android.view.View.OnClickListener {
	final AppHelpActivity activity;

	AppHelpBackClickListener(AppHelpActivity apphelp) {
		activity = apphelp;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
