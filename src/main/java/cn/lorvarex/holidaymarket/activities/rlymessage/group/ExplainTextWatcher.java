/*
 * Updates the explanation screen's remaining-character counter after every edit, computing it from
 * the full current text length rather than from the size of the change.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the explanation's 50 characters are left.
 */
class ExplainTextWatcher implements TextWatcher {
    final ChatReportExplainActivity activity;

    ExplainTextWatcher(ChatReportExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed whole each time, e.g. 12 characters typed shows "38". The "" + turns the int
        // into text, because setText with an int would look it up as a resource id.
        activity.leftCountView.setText("" + (50 - s.length()));
    }
}
