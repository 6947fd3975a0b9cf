/*
 * Collapses the comment input by hiding its layout, hiding the soft keyboard and clearing the
 * typed text, in that order.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class HideCommentClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    HideCommentClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentInputLayout.setVisibility(View.GONE);
        activity.hideKeyboard();
        activity.clearCommentInput();
    }
}
