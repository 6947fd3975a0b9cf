/*
 * Handles a long press on a comment row for a logged-in user by choosing one of three shareMenu
 * modes. The modes are delete for the user's own comment, self-report when the publisher
 * relationship is "4", and others-report otherwise. Each mode stores the comment as
 * pendingDeleteComment and its ids in reportStore before the menu is shown.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.util.Logger;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SeekDetailActivity activity;

    CommentItemLongClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("comment long click position:" + position);
        boolean isLoggedIn = UserInfoStore.getInstance(activity.getApplicationContext()).isLoggedIn();
        // Logged-out users and positions 0 and 1 stop here; position 2 maps to adapter entry 0.
        if (!isLoggedIn || position < 2) {
            return false;
        }
        Comment comment = activity.commentAdapter.getEntry(position - 2);
        String userId = UserInfoStore.getInstance(activity.getApplicationContext()).getUserId();

        if (isLoggedIn) {

            activity.reportStore.setCommentId(comment.getCommentId());
            activity.reportStore.setTargetUserId(comment.getUserId());

            // Comment ownership is checked first, so the user's own comment gets delete mode even
            // when the relationship is "4".
            if (userId.equals(comment.getUserId())) {
                activity.pendingDeleteComment = comment;
                activity.shareMenu.setType(CommentDialog.CommentDialogType.CommentDialogTypeDelete);
                activity.shareMenu.show();
            } else if (activity.publisher.getRelationship().equals("4")) {
                // 自己的物品
                activity.pendingDeleteComment = comment;
                activity.shareMenu.setType(CommentDialog.CommentDialogType.CommentDialogTypeSelfReport);
                activity.shareMenu.show();
            } else {
                // 他人的物品
                activity.pendingDeleteComment = comment;
                activity.shareMenu.setType(CommentDialog.CommentDialogType.CommentDialogTypeOthersReport);
                activity.shareMenu.show();
            }
        }
        // Returning false on every path tells the list that the long press was not consumed.
        return false;
    }
}
