/*
 * Timer task that sends a message whose what is 0 to the activity's bubble handler, so the handler
 * does the bubble work instead of the timer thread.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final GoodsDetailActivity activity;

    RefreshTimerTask(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        activity.bubbleHandler.sendMessage(message);
    }
}
