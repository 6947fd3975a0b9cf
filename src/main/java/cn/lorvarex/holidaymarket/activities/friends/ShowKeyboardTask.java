/*
 * TimerTask that asks the input method service to show the soft keyboard for the given MyEdittext;
 * its timing is set by whoever schedules it on a Timer.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 定时任务中为输入框弹出软键盘
 */
class ShowKeyboardTask extends TimerTask {
    final AddFriendSearchActivity activity;
    private final MyEdittext editText;

    ShowKeyboardTask(AddFriendSearchActivity activity, MyEdittext editText) {
    	this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
    	
        InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        keyboard.showSoftInput(editText, 0);
    }

}
