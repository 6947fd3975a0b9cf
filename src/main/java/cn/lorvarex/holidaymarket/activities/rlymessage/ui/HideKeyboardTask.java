/*
 * Runnable that hides the soft keyboard of the given activity when run. It does nothing if the
 * input service is missing or no focused view sits in an attached window.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘显示隐藏task任务
 */
class HideKeyboardTask implements Runnable
{ 
	HideKeyboardTask(CCPBaseActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 回调Activity
	 */
	final CCPBaseActivity activity ;
	
	@Override
	public void run()
	{
		InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMgr == null) {
			return ;
		}
        View v = activity.getCurrentFocus();
        if(v == null || v.getWindowToken() == null)
        	return;
        
        // This toggles rather than hides; HIDE_NOT_ALWAYS keeps a keyboard that was shown with
        // SHOW_FORCED.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
