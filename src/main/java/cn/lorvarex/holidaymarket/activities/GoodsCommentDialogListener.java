/*
 * Carries out the action picked in the comment dialog of the goods detail screen, acting on the
 * comment that the long-press handler left pending.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;

class GoodsCommentDialogListener implements CommentDialog.CommentDialogListener {

    final GoodsDetailActivity activity;

    GoodsCommentDialogListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        // Before the report screen opens, the commodity ID and report type "2" are added to the
        // shared report store, next to the comment and user IDs stored at long press.
        activity.reportStore.setCommodityId(activity.commodityInfo.getCommodityId());
        activity.reportStore.setType("2");
        Intent intent = new Intent(activity, ChatReportActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDelete() {
        activity.showProgressDialog();
        activity.deleteComment(activity.pendingDeleteComment);
    }

    @Override
    public void onCancel() {
        // Cancel drops the pending comment so it cannot be deleted later.
        activity.pendingDeleteComment = null;
    }
}
