/*
 * Handles the comment dialog's three choices on the detail page. Report fills the shared report
 * store with this commodity and type "2", then opens the report page. Delete shows progress and
 * deletes the comment the activity holds as pending. Cancel clears that pending comment.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;

/**
* 聊天/举报监听器
*/
class SeekDetailChatReportListener implements CommentDialog.CommentDialogListener {
    final SeekDetailActivity activity;

    SeekDetailChatReportListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        // 进入举报页面
        activity.reportStore.setCommodityId(activity.commodity.getCommodityId());
        // The store is filled before startActivity, so the report page can read these values when
        // it opens.
        activity.reportStore.setType("2");

        Intent rlyIntent = new Intent(
                activity, ChatReportActivity.class);
        activity.startActivity(rlyIntent);
    }

    @Override
    public void onDelete() {
        activity.showProgressDialog();
        activity.deleteComment(activity.pendingDeleteComment);
    }

    @Override
    public void onCancel() {
        // Clearing the pending comment keeps a later delete from acting on one the user backed out
        // of.
        activity.pendingDeleteComment = null;
    }
}
