/*
 * Sold entry of the item menu. It logs the choice, asks for confirmation with isDelete false so
 * that ConfirmRemoveListener sets the sold flag on its request instead of delete, and then closes
 * the menu dialog.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

class SoldClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final int i;
    private final Dialog dialog;

    SoldClickListener(MineCommodityAdapter adapter, int i, Dialog dialog) {
        this.adapter = adapter;
        this.i = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCommodityEditMenu(adapter.activity, "已售");
        adapter.showConfirmDialog(i, false);
        dialog.dismiss();
    }
}
