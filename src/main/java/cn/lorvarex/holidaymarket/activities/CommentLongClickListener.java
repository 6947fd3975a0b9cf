/*
 * Chooses which comment dialog to show when a row of the goods detail list is long-pressed. It
 * ignores users who are not logged in and the two header rows. For any other row, the comment's ID
 * and author go into the shared report store, and the comment is kept as pending for the dialog's
 * later action. The dialog type depends on whether the user wrote the comment and on the seller
 * relationship.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.util.Logger;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final GoodsDetailActivity activity;

    CommentLongClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("comment long click position:" + position);
        boolean isYourFirend = UserInfoStore.getInstance(activity.getApplicationContext())
                .isLoggedIn();
        if (!isYourFirend || position < 2) {
            return false;
        }
        // 列表前两项为头部，评论从第三项开始
        Comment comment = activity.commentAdapter.getEntry(position - 2);
        String uid = UserInfoStore.getInstance(activity.getApplicationContext()).getUserId();

        if (isYourFirend) {

            activity.reportStore.setCommentId(comment.getCommentId());
            activity.reportStore.setTargetUserId(comment.getUserId());

            // The user's own comment gets the delete dialog, a relationship value of "4" gives the
            // self-report type, and anything else gives the others-report type.
            if (uid.equals(comment.getUserId())) {
                activity.pendingDeleteComment = comment;
                activity.sharePopup.setType(CommentDialog.CommentDialogType.CommentDialogTypeDelete);
                activity.sharePopup.show();
            } else if (activity.sellerInfo.getRelationship().equals("4")) {
                activity.pendingDeleteComment = comment;
                activity.sharePopup.setType(CommentDialog.CommentDialogType.CommentDialogTypeSelfReport);
                activity.sharePopup.show();
            } else {
                activity.pendingDeleteComment = comment;
                activity.sharePopup.setType(CommentDialog.CommentDialogType.CommentDialogTypeOthersReport);
                activity.sharePopup.show();
            }
        }
        // Returns false in every case, so the long press is never marked as consumed.
        return false;
    }
}
