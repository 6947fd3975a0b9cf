/*
 * Removes one picture thumbnail from the buy form and switches back to the camera button once the
 * strip is down to its last child.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;

class PublishBuyRemoveImageClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;
    private final ImageViewPublishView imageView;

    PublishBuyRemoveImageClickListener(PublishBuyActivity activity, ImageViewPublishView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // chosenPictures is refreshed from the draft's sorted images; the draft itself is not
        // changed here.
        activity.chosenPictures = (PublishDraftManager.getInstance().loadDraft(activity).getSortedImages());
        activity.pictureContainer.removeView(imageView);
        activity.pictureIndex = activity.pictureContainer.getChildCount();
        // Example: with two children before the tap, one remains after removal, so the strip is
        // hidden and the camera button is shown.
        if(activity.pictureIndex <= 1) {
            activity.pictureContainer.setVisibility(View.GONE);
            activity.cameraButton.setVisibility(View.VISIBLE);
        }

        if(activity.addPicButton.getVisibility() != View.VISIBLE) {
            activity.addPicButton.setVisibility(View.VISIBLE);
        }

    }
}
