/*
 * Dialog-button listener that starts image picking on the activity and then dismisses its dialog.
 * pickImage() runs before dismiss().
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Dialog;
import android.view.View;

class PickImageAndDismissListener implements View.OnClickListener {
  PickImageAndDismissListener(final GroupChatActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    activity.pickImage();
    dialog.dismiss();
  }

  final GroupChatActivity activity;
  private final Dialog dialog;
}
