/*
 * Click handler for the QR scan entry on the add-friends screen: it stores a scan label in the
 * static EventTracker.addType, then starts CaptureActivity from the held AddFriendsActivity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.barcode.CaptureActivity;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 二维码
 */
class AddFriendScanClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendScanClickListener(AddFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shared static field, so the entry clicked last decides its value.
        EventTracker.addType = "二维码扫描";
        Intent addIntent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(addIntent);
    }

}
