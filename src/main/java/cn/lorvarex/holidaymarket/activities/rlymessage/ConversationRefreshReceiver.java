/*
 * Broadcast receiver that passes every broadcast it gets, whatever its action or extras, straight
 * to the fragment's loadMessages; which actions reach it depends on the filter it is registered
 * with.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the tab's list on com.voice.demo.INTENT_IM_RECIVE, which a new message or a deleted
 * conversation sends, while the tab shows.
 */
class ConversationRefreshReceiver extends BroadcastReceiver {
    final MessageTabFragment fragment;

    ConversationRefreshReceiver(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.loadMessages();
    }

}
