/*
 * Dismisses the call-confirmation dialog built by GoodsDetailCallClickListener when its negative
 * button is pressed, so the seller's number is not dialed.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class CallCancelClickListener implements DialogInterface.OnClickListener {

    final GoodsDetailCallClickListener parent;

    CallCancelClickListener(final GoodsDetailCallClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
