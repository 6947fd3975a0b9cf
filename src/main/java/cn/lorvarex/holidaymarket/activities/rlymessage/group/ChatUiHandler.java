/*
 * Handler subclass with no handleMessage override; the no-argument super constructor binds it to
 * the looper of the thread that creates it.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.os.Handler;

/**
 * The chat screen's handler on the main thread, given to ImManager.
 */
class ChatUiHandler extends Handler {
    final GroupChatActivity activity;

    ChatUiHandler(GroupChatActivity activity) {
        this.activity = activity;
    }
}
