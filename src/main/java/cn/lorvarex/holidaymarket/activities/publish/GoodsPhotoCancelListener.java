/*
 * Discards the attached video on click. The thumbnail and delete button are hidden, the record
 * button reappears, an existing regular file at the video path is deleted, and the draft's video
 * is cleared.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import java.io.File;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsPhotoCancelListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsPhotoCancelListener(PublishGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.videoThumbnail.setVisibility(View.GONE);
		activity.takeVideoButton.setVisibility(View.VISIBLE);
		activity.videoDeleteButton.setVisibility(View.GONE);
		File file = new File(activity.videoUriString);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
		}
		PublishDataController.getInstance().clearVideo();
	}

}
