/*
 * Handles the discard choice in the exit dialog: it logs the choice, deletes the saved draft and
 * leaves the screen.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.EventTracker;

class PublishBuyDiscardClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;
    private final Dialog dialog;

    PublishBuyDiscardClickListener(PublishBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackRevokePublish(activity.getApplicationContext(), "不保存");
        // Dismissed before finish so the dialog is not left attached to a finishing activity's
        // window.
        dialog.dismiss();
        PublishDraftManager.getInstance().deleteDraft(activity.getApplicationContext());
        activity.finish();
    }
}
