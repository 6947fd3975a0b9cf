/*
 * Touch handler on the chat list that reacts only to ACTION_DOWN, so once per gesture.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message list folds the input bar back and hides the keyboard; the touch still
 * scrolls the list.
 */
class ChatListTouchListener implements View.OnTouchListener {
    final GroupChatActivity activity;

    ChatListTouchListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // setMode(2, false) is called only when the footer exists and is in another mode, so
        // repeated touches do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.chatFooter != null
                && activity.chatFooter.getMode() != 2) {
            activity.chatFooter.setMode(2, false);
        }
        return false;
    }
}
