/*
 * Opens the video recording screen on click, starting it for a result with request code 12 so its
 * outcome returns to the publish activity.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class GoodsVideoRecordListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsVideoRecordListener(PublishGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TakeVideoActivity.class);
		activity.startActivityForResult(intent, 12);
	}
}
