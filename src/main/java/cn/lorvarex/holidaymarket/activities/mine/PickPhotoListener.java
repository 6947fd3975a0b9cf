/*
 * Handles a dialog button by closing the chooser and opening the system picker for an image from
 * external storage, with request code 4.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class PickPhotoListener implements DialogInterface.OnClickListener {
    final UserInfoEditActivity activity;

    PickPhotoListener(UserInfoEditActivity userInfoEditActivity) {
        this.activity = userInfoEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(Intent.ACTION_PICK, null);
        // A new image name is reserved before the picker starts, so when the result arrives the
        // activity already has a currentPicName for the chosen picture.
        activity.currentPicName = PublishDataController.getInstance().nextImageName();
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(i, 4);
    }
}
