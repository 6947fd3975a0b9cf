/*
 * Cancel-button handler for the dial confirmation dialog; it only dismisses the dialog, so no call
 * is placed.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener {

    final FollowDetailCallClickListener parent;

    CallDialogCancelListener(FollowDetailCallClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }

}
