/*
 * Click handler that calls the dialog listener's onReport and then dismisses the dialog, so the
 * listener runs while the dialog is still showing.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;

class CommentReportClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentReportClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onReport();
        dialog.dismiss();
    }
}
