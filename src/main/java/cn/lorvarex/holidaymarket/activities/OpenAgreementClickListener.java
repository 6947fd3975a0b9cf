/*
 * Opens AppAgreementActivity on top of the login screen, which stays on the back stack underneath.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.view.View;

class OpenAgreementClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AppAgreementActivity.class);
        activity.startActivity(intent);
    }
}
