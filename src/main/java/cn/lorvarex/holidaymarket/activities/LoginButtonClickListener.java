/*
 * Click handler that asks LoginActivity to request a verification code, the same call
 * SendCodeClickListener makes.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.requestVerificationCode();
    }
}
