/*
 * Opens the about screen: a click starts AppAboutActivity on top of the settings activity that
 * created this listener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements android.view.View.OnClickListener {
	final AppSetActivity activity;

	AboutClickListener(AppSetActivity appset) {
		activity = appset;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AppAboutActivity.class);
		activity.startActivity(intent);
	}
}
