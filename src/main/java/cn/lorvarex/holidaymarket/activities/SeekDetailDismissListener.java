/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored activity is
 * not read.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

/**
* 关闭对话框
*/
class SeekDetailDismissListener
        implements
        DialogInterface.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailDismissListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
