/*
 * Timer task that sends a what 0 message to the activity's handler. The handler then hides the
 * bubble on its own thread, not on the timer's background thread.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Message;

import java.util.TimerTask;

/**
* 发送隐藏气泡消息的定时器
*/
class SeekDetailRefreshTimerTask extends TimerTask {
    final SeekDetailActivity activity;

    SeekDetailRefreshTimerTask(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
