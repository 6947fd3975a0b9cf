/*
 * Handles the group chat's action-sheet menu. Report saves the conversation details into
 * LocalDataManager and then opens ChatReportActivity. Clear history shows a confirmation
 * AlertDialog: its confirm button goes to ConfirmClearListener and its cancel button only
 * dismisses the dialog. Cancel, mute toggle and block do nothing.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.AlertDialog;
import android.content.Intent;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;

class ChatMenuCallback implements ActionSheet.ActionListener {
  ChatMenuCallback(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancel() {}

  @Override public void onReport() {
    // 保存举报页面所需的会话信息
    LocalDataManager manager = LocalDataManager.getInstance(activity.getApplicationContext());
    // The store is reset first, and the three setters write after it. All values are stored before
    // the report screen starts.
    manager.resetStore();
    // The target user id is the activity's own conversationId field. The conversation id on the
    // next line comes from the current ImManager instance.
    manager.setTargetUserId(activity.conversationId);
    manager.setType("3");
    manager.setConversationId(ImManager.peekInstance().getConversationId());

    Intent intent = new Intent(activity, ChatReportActivity.class);
    activity.startActivity(intent);
  }

  @Override public void onMuteToggle() {}

  @Override public void onClearHistory() {
    AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
    dlg.setTitle(R.string.msg_clear_title);
    dlg.setMessage(R.string.msg_clear_description);
    // Both listeners get this callback so they can reach the activity through its activity field.
    dlg.setPositiveButton(R.string.mine_dialog_confirm, new ConfirmClearListener(ChatMenuCallback.this));
    dlg.setNegativeButton(R.string.mine_dialog_cancel, new CancelDialogListener2(ChatMenuCallback.this));
    dlg.show();
  }

  @Override public void onBlock() {}

  final GroupChatActivity activity;
}
