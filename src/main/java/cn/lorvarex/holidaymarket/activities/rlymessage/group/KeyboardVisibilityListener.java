/*
 * Tracks whether the soft keyboard is showing in GroupChatActivity. On every global layout it
 * compares the root view's height with the window's visible display frame. keyboardVisible
 * persists between callbacks, so the hide transition is acted on once: when the gap drops to 100
 * pixels or less after being larger, a chat footer in mode 1 is switched to mode 2.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    boolean keyboardVisible;
    final GroupChatActivity activity;
    private final View rootView;

    KeyboardVisibilityListener(GroupChatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        keyboardVisible = false;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view
        // that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a root of 1920 px with a visible frame 1100 px tall gives heightDiff 820, which
        // counts as the keyboard showing; a frame of 1880 px gives 40, which counts as hidden.
        int heightDiff = rootView.getRootView().getHeight()
                - (r.bottom - r.top);
        if (heightDiff > 100) { // if more than 100 pixels, its probably
            // a keyboard...
            keyboardVisible = true;
            /**
             * keyboard display , list update to move to the last
             */
            if (heightDiff < 100) {
                if (activity.messageList != null
                        && activity.chatAdapter != null) {
                    activity.messageList.setSelection(activity.chatAdapter
                            .getCount() - 1);
                }
                activity.chatFooter.setMode(1);
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                if (activity.chatFooter.getMode() == 1) {
                    activity.chatFooter
                            .setMode(2, false);
                }
            }
        }
    }
}
