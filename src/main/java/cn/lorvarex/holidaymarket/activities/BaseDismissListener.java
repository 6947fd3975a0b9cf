/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed; the stored activity is not read.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class BaseDismissListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
    }
}
