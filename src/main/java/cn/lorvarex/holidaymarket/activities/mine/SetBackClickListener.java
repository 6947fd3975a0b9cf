/*
 * Back button for the settings screen: it finishes AppSetActivity without setting a result.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class SetBackClickListener implements android.view.View.OnClickListener {
	final AppSetActivity activity;

	SetBackClickListener(AppSetActivity appset) {
		activity = appset;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
