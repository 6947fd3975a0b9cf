/*
 * Cancel button of the logout dialog: it only dismisses the dialog and leaves the session
 * untouched.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

class LogoutCancelListener implements android.content.DialogInterface.OnClickListener {
	final cn.lorvarex.holidaymarket.activities.mine.LogoutClickListener logoutClickListener;

	LogoutCancelListener(LogoutClickListener logoutclicklistener) {
		logoutClickListener = logoutclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		dialoginterface.dismiss();
	}
}
