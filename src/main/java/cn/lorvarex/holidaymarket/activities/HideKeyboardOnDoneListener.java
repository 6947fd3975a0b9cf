/*
 * Hides the soft keyboard when the user presses the IME Done action in a login text field.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    HideKeyboardOnDoneListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The edited view's window token tells the input method which window's keyboard to
            // close.
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        // Returning false leaves the action unconsumed, so the default Done handling still runs.
        return false;
    }
}
