/*
 * Cancel button handler for the dial confirmation dialog built by BuyDetailCallClickListener; a
 * click only dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.DialogInterface;

class CallDialogCancelListener3 implements DialogInterface.OnClickListener {

    final BuyDetailCallClickListener owner;

    CallDialogCancelListener3(BuyDetailCallClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
