/*
 * Click listener that closes the group chat screen by calling finish() on the activity it was
 * built with.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
  FinishActivityListener(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }

  final GroupChatActivity activity;
}
