/*
 * Click handler for the owner menu's delete item. It records the menu event, asks the activity for
 * the owner confirmation with true, then dismisses the menu.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
* 删除按钮监听器
*/
class SeekDetailDeleteClickListener implements View.OnClickListener {
    private final Dialog dialog;

    final SeekDetailActivity activity;

    SeekDetailDeleteClickListener(SeekDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "删除");

        // Passes true; the off-shelf item calls the same method with false.
        activity.showOwnerActionDialog(true);
        dialog.dismiss();
    }
}
