/*
 * Click handler for the owner menu's off-shelf item. It records the menu event, asks the activity
 * for the owner confirmation with false, then dismisses the menu.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
* 下架按钮监听器
*/
class SeekDetailOffShelfClickListener implements View.OnClickListener {
    private final Dialog dialog;

    final SeekDetailActivity activity;

    SeekDetailOffShelfClickListener(SeekDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "下架");

        activity.showOwnerActionDialog(false);
        dialog.dismiss();
    }
}
