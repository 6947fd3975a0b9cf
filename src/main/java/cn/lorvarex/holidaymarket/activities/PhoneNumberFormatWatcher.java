/*
 * Uses the length recorded in beforeTextChanged to tell typing from deleting in afterTextChanged,
 * and formats the phone field in place into 3-4-4 groups as the number grows.
 */
package cn.lorvarex.holidaymarket.activities;

import android.text.Editable;
import android.text.TextWatcher;

/***
 * Inserts spaces into the phone number while it is typed.
 */
class PhoneNumberFormatWatcher implements TextWatcher {

    final LoginActivity activity;
    /**
     * previousLength is the field's length before the current edit, and currentLength is its
     * length after it.
     */
    int previousLength;
    int currentLength;


    PhoneNumberFormatWatcher(LoginActivity activity) {
        this.activity = activity;
        this.previousLength = 0;
        this.currentLength = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.phoneEdit.getText().toString();
        currentLength = text.length();

        if (currentLength > previousLength) {
            // At length 4 or 9 a space goes before the last typed digit, so "1381" becomes "138 1"
            // and "138 12345" becomes "138 1234 5". The setText call re-enters this watcher one
            // character longer, so it does not repeat.
            if (text.length() == 4 || text.length() == 9) {
                activity.phoneEdit.setText(new StringBuffer(text).insert(text.length() - 1, " ").toString());
                // setText resets the cursor, so it is moved back to the end.
                activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
            }

        } else {

            // When the length did not grow, the last character is removed only if the text begins
            // with a space.
            if (text.startsWith(" ")) {
                activity.phoneEdit.setText(new StringBuffer(text).delete(currentLength - 1, currentLength).toString());
                activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
            }
        }
    }
}
