/*
 * Delete entry of the item menu. It logs the choice, opens the confirmation dialog for position i
 * with isDelete true, and then closes the menu; ConfirmRemoveListener does the actual removal.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

class DeleteClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final int i;
    private final Dialog dialog;

    DeleteClickListener(MineCommodityAdapter adapter, int i, Dialog dialog) {
        this.adapter = adapter;
        this.i = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCommodityEditMenu(adapter.activity, "删除");
        adapter.showConfirmDialog(i, true);
        dialog.dismiss();
    }
}
