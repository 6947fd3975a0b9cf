/*
 * Confirm-button handler for the clear-history dialog that ChatMenuCallback builds. It posts a
 * ChatCommand with code 4 to the group chat activity and then dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;

class ConfirmClearListener implements DialogInterface.OnClickListener {
  ConfirmClearListener(final ChatMenuCallback owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    ChatCommand cmd = new ChatCommand(4);
    // Reaches the activity through the owning ChatMenuCallback's activity field, so the command
    // goes to that callback's activity.
    owner.activity.postCommand(cmd);
    dialog.dismiss();
  }

  final ChatMenuCallback owner;
}
