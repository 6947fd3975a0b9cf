/*
 * Click handler that closes its comment dialog without calling any listener method, not even
 * onCancel.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;

class CommentCancelClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentCancelClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
