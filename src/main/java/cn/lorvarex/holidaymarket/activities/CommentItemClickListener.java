/*
 * Handles a tap on a comment row for a logged-in user. It maps the list position to a comment and
 * stores that comment's ids in the activity's reportStore. It then either opens shareMenu in
 * delete mode for the user's own comment or opens the reply input aimed at another user's comment.
 * Taps from logged-out users do nothing.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final SeekDetailActivity activity;

    CommentItemClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("comment click position:" + position);
        if (UserInfoStore.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            // Positions 0 and 1 are not comment entries; position 2 maps to adapter entry 0, so
            // position 5 reads entry 3.
            if (position < 2) {
                return;
            }
            Comment comment = activity.commentAdapter.getEntry(position - 2);
            String userId = UserInfoStore.getInstance(activity.getApplicationContext()).getUserId();
            Logger.log("comment click comment id:" + comment.getCommentId());
            // The ids are recorded on every path, including the reply path.
            activity.reportStore.setCommentId(comment.getCommentId());
            activity.reportStore.setTargetUserId(comment.getUserId());

            // For the user's own comment, remember it as pendingDeleteComment and show the delete
            // menu, skipping the reply input.
            if (userId.equals(comment.getUserId())) {
                activity.pendingDeleteComment = comment;
                activity.shareMenu.setType(CommentDialog.CommentDialogType.CommentDialogTypeDelete);
                activity.shareMenu.show();
                return;
            }
            activity.commentInputLayout.setVisibility(View.VISIBLE);
            activity.commentEditText.setHint(TextFormatter.formatReplyHint(comment.getUserNickname()));
            // replyTarget holds the tapped comment, and the hint above shows that commenter's
            // nickname.
            activity.replyTarget = comment;
        }
    }
}
