/*
 * Reacts to taps on the goods detail comment list for logged-in users. It records the tapped
 * comment's id and author in the activity's reportStore. It then opens a delete dialog for the
 * user's own comment, or shows the reply input aimed at another author. Taps while logged out do
 * nothing.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;

class GoodsDetailCommentItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailCommentItemClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("comment click position:" + position);
        if (UserInfoStore.getInstance(this.activity.getApplicationContext()).isLoggedIn()) {
            // Positions below 2 are ignored, and later positions are offset by 2 into the comment
            // adapter; for example, position 5 reads entry 3.
            if (position < 2) {
                return;
            }
            Comment comment = this.activity.commentAdapter.getEntry(position - 2);
            // The user id is compared with equals below, so it must be non-null for a logged-in
            // user.
            String currentUserId = UserInfoStore.getInstance(this.activity.getApplicationContext()).getUserId();
            Logger.debug("comment click comment id:" + comment.getCommentId());
            this.activity.reportStore.setCommentId(comment.getCommentId());
            this.activity.reportStore.setTargetUserId(comment.getUserId());
            // Own comment: offer deletion; otherwise open the reply input
            if (currentUserId.equals(comment.getUserId())) {
                // The comment is kept on the activity so the delete action can find which comment
                // to remove.
                this.activity.pendingDeleteComment = comment;
                this.activity.sharePopup.setType(CommentDialog.CommentDialogType.CommentDialogTypeDelete);
                this.activity.sharePopup.show();
            } else {
                this.activity.inputLayout.setVisibility(View.VISIBLE);
                this.activity.inputEdit.setHint(TextFormatter.formatReplyHint(comment.getUserNickname()));
                // replyTarget records which comment the next reply answers.
                this.activity.replyTarget = comment;
            }
        }
    }
}
