/*
 * Removes one picture view from the publish form's container and updates the form's buttons to
 * match.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsImageRemoveListener implements View.OnClickListener {
	final PublishGoodsActivity activity;
	private final ImageViewPublishView imageView;

	GoodsImageRemoveListener(PublishGoodsActivity activity,
			ImageViewPublishView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {

		// Refreshes the activity's picture list from the stored draft before the view is removed.
		activity.pictureUrls = PublishDataController.getInstance()
				.loadDraft(activity).getSortedImages();
		activity.pictureContainer.removeView(imageView);
		// Stores the remaining child count; at one or fewer the container is hidden and the camera
		// button returns, so removing the second of two views leaves 1.
		activity.pendingUploadCount = activity.pictureContainer.getChildCount();
		if (activity.pendingUploadCount <= 1) {
			activity.pictureContainer.setVisibility(View.GONE);
			activity.cameraButton.setVisibility(View.VISIBLE);
		}

		// After any removal the add-picture button is made visible.
		if (activity.addPictureButton.getVisibility() != View.VISIBLE) {
			activity.addPictureButton.setVisibility(View.VISIBLE);
		}

	}
}
