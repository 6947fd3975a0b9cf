/*
 * Handler that hides the activity's bubble on a message with what 0, the code the refresh timer
 * task sends; other codes do nothing beyond the base class.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Handler;
import android.os.Message;

/**
* 消息回调
*/
class SeekDetailMessageHandler extends Handler {
    final SeekDetailActivity activity;

    SeekDetailMessageHandler(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.hideBubble();
        }
    }
}
