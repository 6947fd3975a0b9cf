/*
 * Handler callback for AddPhoneContactActivity that calls initSearchViews when a message with what
 * == 0 arrives; other codes are ignored.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Handler;
import android.os.Message;

class AddPhoneContactMessageHandler implements Handler.Callback {

    final AddPhoneContactActivity activity;

    AddPhoneContactMessageHandler(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.initSearchViews();
        }
        // Returning false lets the Handler also pass the message on to its own handleMessage.
        return false;
    }

}
