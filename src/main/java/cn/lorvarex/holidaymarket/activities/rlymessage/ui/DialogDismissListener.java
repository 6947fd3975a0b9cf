/*
 * Cancel button handler that closes the dialog, then passes its request code to the activity's
 * cancel handler, so one activity can tell several dialogs apart.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.content.DialogInterface;

/**
 * 取消键监听器
 */
class DialogDismissListener implements DialogInterface.OnClickListener
{
	/**
	 * 回调Activity
	 */
	final CCPBaseActivity activity ;
	/**
	 * 设置回调信息
	 * @param activity 需要回调当前用户操作的Activity
	 * @param code 额外回调请求代码
	 */
	DialogDismissListener(CCPBaseActivity activity , int code)
	{
		this.activity =	activity;
		this.uiCode = code;
	}

	/**
	 * 额外增加回调请求代码
	 */
	private final int uiCode;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.handleDialogCancelEvent(this.uiCode);
	}
}
