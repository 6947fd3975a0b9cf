/*
 * On the first finger-down on the official posts list, calls onPauseCleanup, which posts a task to
 * hide the keyboard.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the official posts list hides the keyboard; the touch still scrolls the list.
 */
class ListTouchListener implements View.OnTouchListener {
    final PushSysSubjectChatActivity activity;

    ListTouchListener(PushSysSubjectChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only on ACTION_DOWN, so the hide happens once per gesture and not on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onPauseCleanup();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and gets its
        // clicks.
        return false;
    }
}
