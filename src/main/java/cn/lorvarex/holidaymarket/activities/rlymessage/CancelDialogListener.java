/*
 * Dialog button handler whose only action is to dismiss the dialog, whichever button was pressed.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MessageTabFragment fragment;

    CancelDialogListener(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
