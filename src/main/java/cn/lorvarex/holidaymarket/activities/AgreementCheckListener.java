/*
 * Enables the login button and the get-code layout only while the agreement checkbox is checked,
 * and disables both when it is cleared.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    AgreementCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the state from the button itself, which matches isChecked at callback time.
        if (buttonView.isChecked()) {
            activity.loginButton.setEnabled(true);
            activity.getCodeLayout.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
            activity.getCodeLayout.setEnabled(false);
        }
    }
}
