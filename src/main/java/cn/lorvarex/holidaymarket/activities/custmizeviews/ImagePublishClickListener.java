package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;

class ImagePublishClickListener implements View.OnClickListener {
    final ImageViewPublishView imageView;

    ImagePublishClickListener(ImageViewPublishView view) {
        imageView = view;
    }

    @Override
    public void onClick(View view) {
        // Sets the image from the stored file before the publish value is saved and the caller is
        // notified.
        imageView.setImagePath(imageView.imageFile.getPath());

        // removeImage removes the picture from the draft: type "1" the goods draft, "2" the
        // want-to-buy draft, any other type neither; a null type throws.
        if (imageView.type.equals("1")) {
            PublishDataController.getInstance().removeImage(
                    imageView.publishValue);
        } else if (imageView.type.equals("2")) {
            PublishDraftManager.getInstance().removeImage(
                    imageView.publishValue);
        }
        // The outer click listener always runs last, after the image and the value are set.
        imageView.clickListener.onClick(view);

    }
}
