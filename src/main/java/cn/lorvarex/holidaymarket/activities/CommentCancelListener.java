/*
 * Cancels comment entry on the goods detail screen by hiding the input bar, hiding the keyboard
 * and clearing the typed text.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class CommentCancelListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    CommentCancelListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputLayout.setVisibility(View.GONE);
        activity.hideKeyboard();
        activity.clearCommentInput();
    }
}
