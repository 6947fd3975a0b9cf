/*
 * Cancel button handler of the publish type dialog that only dismisses the dialog; it keeps the
 * owning chooser listener but does not use it.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

class PublishDialogCloseListener implements View.OnClickListener {

    final PublishChooserClickListener owner;
    private final Dialog dialog;

    PublishDialogCloseListener(PublishChooserClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
