/*
 * Bound to the cancel entry of the adapter's item menu dialog; it only dismisses that Dialog and
 * leaves the list and the commodity untouched.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final Dialog dialog;

    CancelDismissListener(MineCommodityAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
