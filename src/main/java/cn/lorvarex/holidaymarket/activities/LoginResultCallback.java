/*
 * Ends the login flow when data sync completes: it hides the progress dialog, re-enables the login
 * button, shows a success toast and closes LoginActivity with result code 101.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.sync.DataSyncManager;

class LoginResultCallback implements DataSyncManager.SyncCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.hideProgressDialog();
        activity.loginButton.setEnabled(true);
        Toast.makeText(activity.getApplicationContext(), R.string.login_success, Toast.LENGTH_LONG).show();
        // setResult must come before finish for the caller to receive 101.
        activity.setResult(101);
        activity.finish();
    }
}
