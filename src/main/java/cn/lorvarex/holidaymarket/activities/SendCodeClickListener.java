/*
 * Click handler that asks LoginActivity to request a verification code, the same call
 * LoginButtonClickListener makes.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode();
    }
}
