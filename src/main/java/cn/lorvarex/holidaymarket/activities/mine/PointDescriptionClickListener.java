/*
 * Opens PointDescriptionActivity and passes the VIP screen's payDescription text.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class PointDescriptionClickListener implements android.view.View.OnClickListener {
	final VipPrefectureActivity activity;

	PointDescriptionClickListener(VipPrefectureActivity vipprefecturerefreash) {
		activity = vipprefecturerefreash;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PointDescriptionActivity.class);
		intent.putExtra("INTENT_KEY_POINT_DESCRIPTION", activity.payDescription);
		activity.startActivity(intent);
	}
}
