/*
 * Handles a tap on one picture thumbnail in the publish form. A picture not yet marked uploaded is
 * sent for upload; an uploaded one opens the large-image viewer at its position.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.Album;

class GoodsImageClickListener implements View.OnClickListener {

	final PublishGoodsActivity activity;
	private final ImageViewPublishView imageView;
	private final Uri uri;

	GoodsImageClickListener(PublishGoodsActivity activity,
			ImageViewPublishView imageView, Uri uri) {
		this.activity = activity;
		this.imageView = imageView;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {

		// The upload path reads the file path from the view's tag and marks the view uploaded
		// right after the call, so the next tap opens the viewer.
		if (!imageView.getUploadState()) {
			activity.uploadImageFile(this.imageView,
					(String) this.imageView.getTag());
			this.imageView.setUploadState(true);
		} else {
			Album album = PublishDataController.getInstance().loadDraft(
					activity);
			int pictureCount = album.getSortedImages().size();
			// Scans the first N container children, N being the draft's image count, and matches
			// each child's tag against this picture's URI path. The match index becomes the viewer
			// position, sent with request code 9.
			for (int i = 0; i < pictureCount; i++) {
				if (activity.pictureContainer.getChildAt(i).getTag()
						.equals(uri.getPath())) {
					Intent intent = new Intent(activity,
							PublishBigImageActivity.class);
					intent.putExtra("PUBLISH_PICTURE_POSITION", i);
					activity.startActivityForResult(intent,9);
				}
			}
			
		}
	}
}
