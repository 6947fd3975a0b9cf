/*
 * Positive-button handler reached only through ClearAllClickListener, whose activity it uses.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;

/**
 * Confirms clearing the official posts: runs chat command 4 behind a progress dialog, which the
 * command closes.
 */
class ClearAllConfirmListener implements DialogInterface.OnClickListener {
    final ClearAllClickListener parentListener;

    ClearAllConfirmListener(ClearAllClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is shown before the command is posted, so it is already up when
        // command 4 finishes and closes it.
        parentListener.activity.showProgressDialog();
        parentListener.activity.postCommand(new ChatCommand(4));
    }
}
