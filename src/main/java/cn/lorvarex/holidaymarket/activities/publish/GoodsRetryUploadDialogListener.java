/*
 * Dialog button handler that uploads the current video again, passing the activity's video
 * thumbnail view and stored video path to uploadVideoFile.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.DialogInterface;

class GoodsRetryUploadDialogListener implements DialogInterface.OnClickListener {

	final PublishGoodsActivity activity;
	
	GoodsRetryUploadDialogListener(PublishGoodsActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		activity.uploadVideoFile(activity.videoThumbnail,
				activity.videoUriString);
	}

}
