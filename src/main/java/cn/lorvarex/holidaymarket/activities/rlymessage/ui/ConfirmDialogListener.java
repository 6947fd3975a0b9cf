/*
 * Dialog button handler that closes the dialog, then reports its request code to the activity's OK
 * handler unless the button's label is the cancel text.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.R;

/**
 * 对话框按钮监听器，非取消按钮时回调Activity
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * 回调Activity
	 */
	final CCPBaseActivity activity ;

	/**
	 * 设置回调信息
	 * @param activity 需要回调当前用户操作的Activity
	 * @param strMsg 显示消息
	 * @param code 额外回调请求代码
	 */
	ConfirmDialogListener(CCPBaseActivity activity ,String strMsg , int code)
	{
		this.activity =	activity;
		this.strLabel = strMsg ;
		this.uiCode = code;
	}

	/**
	 * 额外增加回调请求代码
	 */
	private final int uiCode;
	/**
	 * 按下按钮时显示按钮含义
	 */
	private final String strLabel;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The label text decides here, not the button index in which, so any button labelled with
		// the cancel string skips the OK callback.
		if(!this.strLabel.equals(this.activity.getString(R.string.dialog_cancle_btn))) {
			activity.handleDialogOkEvent(this.uiCode);
		}
	}
}
