/*
 * Off-shelf item of the listing edit menu: it records the menu event, asks the activity for the
 * confirm dialog with the flag set to false, then closes the menu dialog.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

class OffShelfClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    private final Dialog dialog;

    OffShelfClickListener(GoodsDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "下架");
        activity.showConfirmDialog(false);
        dialog.dismiss();
    }
}
