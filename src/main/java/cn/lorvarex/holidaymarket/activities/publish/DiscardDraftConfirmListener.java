/*
 * Handles the discard choice of the leave-publishing dialog: it records the choice with the event
 * tracker, dismisses the dialog, deletes the stored draft and finishes the activity.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.EventTracker;

class DiscardDraftConfirmListener implements View.OnClickListener {

	final PublishGoodsActivity activity;
	private final Dialog dialog;

	DiscardDraftConfirmListener(PublishGoodsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackRevokePublish(activity.getApplicationContext(), "不保存");
		dialog.dismiss();
		// The draft is deleted before finishing, so none remains once the activity is gone.
		PublishDataController.getInstance().deleteDraft(
				activity.getApplicationContext());
		activity.finish();
	}
}
