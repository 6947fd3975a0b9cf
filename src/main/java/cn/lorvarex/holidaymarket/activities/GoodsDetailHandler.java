/*
 * Handler for the goods detail screen that hides the friend bubble when it receives a message
 * whose what is 0, as the refresh timer task sends.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Handler;
import android.os.Message;

class GoodsDetailHandler extends Handler {
    final GoodsDetailActivity activity;

    GoodsDetailHandler(GoodsDetailActivity activity) {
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
