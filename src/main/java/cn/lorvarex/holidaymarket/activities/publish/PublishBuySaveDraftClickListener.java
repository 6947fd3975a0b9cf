/*
 * Handles the save choice in the exit dialog: it logs the choice, stores the draft and leaves the
 * screen only if storing worked.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.EventTracker;

class PublishBuySaveDraftClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;
    private final Dialog dialog;

    PublishBuySaveDraftClickListener(PublishBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackRevokePublish(activity.getApplicationContext(), "保存");
        dialog.dismiss();
        // saveDraft reports success as a boolean. On false the dialog is already gone, and the
        // user stays on the form with a toast, so the input is kept.
        if (PublishDraftManager.getInstance().saveDraft(activity.getApplicationContext())) {
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.publishgoods_save_draft_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
