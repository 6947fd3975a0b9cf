/*
 * Opens GroupChatActivity in report mode on the chat with the user stored as the target in
 * LocalDataManager. It is started for a result, so the messages picked there come back under
 * REQUEST_HISTORY.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;

/**
 * The chat history row of the report screen: opens the reported chat in report mode, where the
 * messages to report are picked.
 */
class HistoryRowClickListener implements View.OnClickListener {
    final ChatReportActivity activity;

    HistoryRowClickListener(ChatReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The target id was stored in LocalDataManager before this screen; it is turned into an IM
        // account by ImMessageUtil.getAccount below.
        String target = LocalDataManager.getInstance(activity.getApplicationContext()).getTargetUserId();
        Intent intent = new Intent(activity, GroupChatActivity.class);
        intent.putExtra(ChatReportActivity.EXTRA_IS_REPORT, true);
        // The converted account, not the raw user id, is what the chat screen gets as its group
        // id.
        intent.putExtra(ChatReportActivity.EXTRA_GROUP_ID, ImMessageUtil.getAccount(target));
        intent.putExtra("KEY_NOT_SAVE_USERINFO", true);
        // Started for a result so the report screen can collect the chosen messages.
        activity.startActivityForResult(intent, ChatReportActivity.REQUEST_HISTORY);
    }
}
