/*
 * ImManager result callback that clears the activity's commoditySent flag on every result. The
 * exception is not checked, so this happens on success and on failure alike.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;

import com.avos.avoscloud.AVException;

class GroupLoadCallback implements ImManager.ResultCallback {
  GroupLoadCallback(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onResult(AVException ex) {
    activity.commoditySent = false;
  }

  final GroupChatActivity activity;
}
