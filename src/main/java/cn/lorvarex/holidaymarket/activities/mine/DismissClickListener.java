/*
 * Negative-button handler of the confirmation dialog. It only dismisses the dialog, so cancelling
 * sends no request and leaves the commodity list unchanged.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MineCommodityAdapter adapter;

    DismissClickListener(MineCommodityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
