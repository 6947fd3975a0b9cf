/*
 * Handles a dialog button by closing the chooser and starting the camera for a new photo, with
 * request code 3.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

import java.io.File;

class TakePhotoListener implements DialogInterface.OnClickListener {
    final UserInfoEditActivity activity;

    TakePhotoListener(UserInfoEditActivity userInfoEditActivity) {
        this.activity = userInfoEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name is picked before launch, and the "output" extra points the camera at that
        // name inside picDir. The full-size picture is written to that file, and the activity can
        // find it through currentPicName when the result returns.
        activity.currentPicName = PublishDataController.getInstance().nextImageName();
        cameraIntent.putExtra("output",
                Uri.fromFile(new File(this.activity.picDir, this.activity.currentPicName)));
        activity.startActivityForResult(cameraIntent, 3);
    }
}
