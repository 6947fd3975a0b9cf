/*
 * Runs the countdown on the login screen. Each what=1 message from the timer tasks decrements
 * remainingSeconds and updates the label, and at zero it cancels the timer, restores the get-code
 * text and re-enables code refresh and phone entry.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.remainingSeconds--;

                // Example: at 2 the next tick shows "1 s", and the tick after reaches 0 and resets
                // the label to "120 s".
                if (activity.remainingSeconds <= 0) {
                    activity.countdownTimer.cancel();
                    activity.countdownText.setText("120 s");
                    activity.getCodeButton.setText(activity.getCodeText);
                    activity.refreshCodeLayout.setEnabled(true);
                    activity.phoneEdit.setEnabled(true);
                } else {
                    activity.countdownText.setText(activity.remainingSeconds + " s");
                }
                break;
            default:
                break;
        }
    }
}
