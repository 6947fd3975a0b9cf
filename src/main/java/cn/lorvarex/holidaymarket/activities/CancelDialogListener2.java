/*
 * Cancel button handler for the dial confirmation dialog; it only dismisses the dialog, so no call
 * is placed.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final CallPhoneClickListener activity;

    CancelDialogListener2(CallPhoneClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
