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

        // type "1" stores the value as the title, "2" as the category id, and any other type
        // stores nothing; a null type throws.
        if (imageView.type.equals("1")) {
            PublishDataController.getInstance().setTitle(
                    imageView.publishValue);
        } else if (imageView.type.equals("2")) {
            PublishDraftManager.getInstance().setCategoryId(
                    imageView.publishValue);
        }
        // The outer click listener always runs last, after the image and the value are set.
        imageView.clickListener.onClick(view);

    }
}
