/*
 * Back button for the VIP area: it finishes VipPrefectureActivity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class VipBackClickListener implements android.view.View.OnClickListener {
	final VipPrefectureActivity activity;

	VipBackClickListener(VipPrefectureActivity vipprefecturerefreash) {
		activity = vipprefecturerefreash;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
