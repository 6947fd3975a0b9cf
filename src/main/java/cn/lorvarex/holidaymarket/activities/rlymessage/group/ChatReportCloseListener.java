/*
 * Click handler that closes ChatReportActivity by finishing it, which returns the user to the
 * screen beneath it.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

class ChatReportCloseListener implements View.OnClickListener {

    final ChatReportActivity activity;

    ChatReportCloseListener(ChatReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
