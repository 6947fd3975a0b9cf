/*
 * Dialog button handler for the goods detail screen that only dismisses the dialog; it does not
 * use the stored activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GoodsDetailActivity activity;

    CancelDialogListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
