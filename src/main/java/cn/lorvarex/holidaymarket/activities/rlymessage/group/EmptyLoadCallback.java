/*
 * ImManager result callback that ignores the outcome. onResult does nothing, whether the
 * AVException argument is null or set.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;

import com.avos.avoscloud.AVException;

class EmptyLoadCallback implements ImManager.ResultCallback {
  EmptyLoadCallback(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onResult(AVException ex) {}

  final GroupChatActivity activity;
}
