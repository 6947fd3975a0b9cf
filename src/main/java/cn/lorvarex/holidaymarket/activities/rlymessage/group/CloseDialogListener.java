/*
 * Click listener that closes the dialog it was built with. The activity reference is kept, but
 * onClick only calls dialog.dismiss().
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
  @Override public void onClick(View v) {
    dialog.dismiss();
  }

  CloseDialogListener(final GroupChatActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  final GroupChatActivity activity;
  private final Dialog dialog;
}
