/*
 * Closes the exit dialog and nothing else; the activity keeps running and the draft in
 * PublishDraftManager is untouched.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;

class PublishBuyDismissClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;
    private final Dialog dialog;

    PublishBuyDismissClickListener(PublishBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
