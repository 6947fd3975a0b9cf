/*
 * Click handler that calls the dialog listener's onDelete first and then dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentDeleteClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onDelete();
        dialog.dismiss();
    }
}
