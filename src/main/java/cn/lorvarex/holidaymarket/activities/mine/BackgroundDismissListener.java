/*
 * Closes the given Dialog when its view is tapped; the adapter's menu dialog binds it to the
 * dialog's background layout, so tapping that backdrop closes the menu and performs no action.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.view.View;

class BackgroundDismissListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final Dialog dialog;

    BackgroundDismissListener(MineCommodityAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
