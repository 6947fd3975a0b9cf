/*
 * Opens the help screen: a click starts AppHelpActivity from the settings activity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements android.view.View.OnClickListener {
	final AppSetActivity activity;

	HelpClickListener(AppSetActivity appset) {
		activity = appset;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AppHelpActivity.class);
		activity.startActivity(intent);
	}
}
