/*
 * Submits the phone number and verification code to log in. Blank fields are rejected with a
 * toast, and the inputs are then locked. A LoginRequest is built with the space-free phone number,
 * the code and the stored client id and sent through the transport from RequestManager. Afterwards
 * the login button is disabled and progress is shown.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.response.LoginRequest;
import cn.lorvarex.holidaymarket.util.Logger;

import org.apache.commons.lang.StringUtils;

class SubmitLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SubmitLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        String verificationCode = activity.codeEdit.getText().toString();


        // The checks run in order, so a blank phone is reported before a blank code, and
        // whitespace-only text counts as blank.
        if (StringUtils.isBlank(phoneNumber)) {
            Toast.makeText(activity.getApplicationContext(), R.string.login_edittext_hint_phone, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (StringUtils.isBlank(verificationCode)) {
            Toast.makeText(activity.getApplicationContext(), R.string.login_edittext_toast_verification_code,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Inputs are locked before sending so the values cannot change while the request is in
        // flight.
        activity.phoneEdit.setEnabled(false);
        activity.codeEdit.setEnabled(false);
        activity.getCodeLayout.setEnabled(false);
        activity.refreshCodeLayout.setEnabled(false);

        try {
            ResponseListener increment = RequestManager.getInstance().createTransport(activity.getApplicationContext());
            LoginRequest request = new LoginRequest(activity.getApplicationContext());
            // Strips the spaces PhoneNumberFormatWatcher inserts, so "138 1234 5678" becomes
            // "13812345678".
            request.setPhoneNo(activity.phoneEdit.getText().toString().replace(" ", ""));
            request.setIdentificationCode(activity.codeEdit.getText().toString());

            String clientId = AppPreferences.getInstance(activity.getApplicationContext()).getClientId();
            Logger.log("Umeng clientid:" + clientId);
            request.setClientId(clientId);

            increment.onResponse(request);
            // LoginResultCallback.onComplete re-enables the login button.
            activity.loginButton.setEnabled(false);
            activity.showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
