/*
 * Negative-button handler for the dial confirmation dialog built by FriendsDetailCallListener; it
 * only dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.DialogInterface;

// 拨号对话框取消按钮监听
class CallDialogCancelListener2 implements android.content.DialogInterface.OnClickListener {

	final FriendsDetailCallListener parent;

	CallDialogCancelListener2(FriendsDetailCallListener callListener) {
		this.parent = callListener;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		// No call is placed on this path.
		dialog.dismiss();
	}

}
