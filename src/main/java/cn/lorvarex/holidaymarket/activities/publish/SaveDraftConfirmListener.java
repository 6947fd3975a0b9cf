/*
 * Handles the save choice of the leave-publishing dialog: it records the choice, dismisses the
 * dialog and asks the draft controller to save.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.EventTracker;

class SaveDraftConfirmListener implements View.OnClickListener {

	final PublishGoodsActivity activity;
	private final Dialog dialog;

	SaveDraftConfirmListener(PublishGoodsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackRevokePublish(activity.getApplicationContext(), "保存");
		dialog.dismiss();
		// The activity finishes only when saveDraft returns true; when it returns false, a short
		// toast appears and the user stays on the form.
		if (PublishDataController.getInstance().saveDraft(
				activity.getApplicationContext())) {
			activity.finish();
		} else {
			Toast toast = Toast
					.makeText(activity.getApplicationContext(),
							R.string.publishgoods_save_draft_failed,
							Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
