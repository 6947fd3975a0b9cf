/*
 * Delete item of the listing edit menu: it records the menu event, asks the activity for the
 * confirm dialog with the flag set to true, then closes the menu dialog.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

class DeleteGoodsClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    private final Dialog dialog;

    DeleteGoodsClickListener(GoodsDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "删除");
        activity.showConfirmDialog(true);
        dialog.dismiss();
    }
}
