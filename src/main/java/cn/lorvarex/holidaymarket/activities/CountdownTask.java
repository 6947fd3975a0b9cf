/*
 * Timer tick for the login countdown: each run posts a what=1 message to uiHandler, and the views
 * are updated there instead of on the timer thread.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginActivity activity;

    CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
