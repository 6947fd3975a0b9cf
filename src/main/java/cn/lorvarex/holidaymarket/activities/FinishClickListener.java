/*
 * Closes the login screen by finishing LoginActivity when the bound view is clicked.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FinishClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
