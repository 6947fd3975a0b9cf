/*
 * Confirm-button handler of the clear-chat dialog. It posts chat command 4 to the
 * GroupChatActivity, which it reaches through the parent click listener, and then dismisses the
 * dialog.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearChatClickListener parentListener;

    ClearConfirmListener(ClearChatClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 4: clear all messages of the group
        ChatCommand command = new ChatCommand(
                4);
        parentListener.activity.postCommand(command);
        dialog.dismiss();
    }
}
