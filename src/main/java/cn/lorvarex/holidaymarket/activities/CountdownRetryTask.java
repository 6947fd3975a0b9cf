/*
 * Timer tick for the login countdown: each run posts a what=1 message to uiHandler so the views
 * are updated on the handler's thread rather than the timer thread.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Message;

import java.util.TimerTask;

class CountdownRetryTask extends TimerTask {
    final LoginActivity activity;

    CountdownRetryTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
