/*
 * Dialog-button listener that starts photo capture on the activity and then dismisses its dialog.
 * takePhoto() runs before dismiss().
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Dialog;
import android.view.View;

class TakePhotoAndDismissListener implements View.OnClickListener {
  TakePhotoAndDismissListener(final GroupChatActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    activity.takePhoto();
    dialog.dismiss();
  }

  final GroupChatActivity activity;
  private final Dialog dialog;
}
