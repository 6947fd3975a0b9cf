/*
 * Dismisses the dialog it was constructed with on click, leaving the publish activity and its
 * draft untouched.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final PublishGoodsActivity activity;
	private final Dialog dialog;

	DialogDismissListener(PublishGoodsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		 dialog.dismiss();
	}
}
