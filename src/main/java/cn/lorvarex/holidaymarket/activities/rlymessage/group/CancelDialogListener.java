/*
 * Negative-button handler for the clear-chat confirmation built by ClearChatClickListener; a tap
 * only dismisses the dialog and leaves the chat as it was.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ClearChatClickListener parentListener;

    CancelDialogListener(ClearChatClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
