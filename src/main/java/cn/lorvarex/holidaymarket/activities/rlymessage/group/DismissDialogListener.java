/*
 * Click listener that dismisses the dialog it was built with. The activity reference is stored but
 * not read in onClick.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  DismissDialogListener(final GroupChatActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }

  final GroupChatActivity activity;
  private final Dialog dialog;
}
