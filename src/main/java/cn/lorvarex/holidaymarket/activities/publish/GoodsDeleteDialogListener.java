/*
 * Dialog button handler that removes the attached video: it hides the thumbnail and delete button
 * and shows the record button again. It deletes the video file when the path names an existing
 * regular file, then clears the video from the draft.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsDeleteDialogListener implements DialogInterface.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsDeleteDialogListener(PublishGoodsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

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
