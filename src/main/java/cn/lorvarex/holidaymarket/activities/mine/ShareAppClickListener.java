/*
 * Shares the app through ShareHelper.shareApp, with the settings activity as context.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

import cn.lorvarex.holidaymarket.util.ShareHelper;

class ShareAppClickListener implements android.view.View.OnClickListener {
	final AppSetActivity activity;

	ShareAppClickListener(AppSetActivity appset) {
		activity = appset;
	}

	@Override
	public void onClick(View view) {
		ShareHelper.shareApp(activity);
	}
}
