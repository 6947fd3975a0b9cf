/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {
	final cn.lorvarex.holidaymarket.activities.mine.CallPhoneClickListener callPhoneClickListener;

	DismissClickListener2(CallPhoneClickListener callphoneclicklistener) {
		callPhoneClickListener = callphoneclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
