/*
 * Click listener that forwards a tap to the activity's sendCommodityInfo(). It holds no state
 * besides the activity reference.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

class SendCommodityListener implements View.OnClickListener {
  SendCommodityListener(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.sendCommodityInfo();
  }

  final GroupChatActivity activity;
}
