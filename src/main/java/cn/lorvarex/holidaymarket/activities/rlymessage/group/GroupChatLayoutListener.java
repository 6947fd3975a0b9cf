/*
 * On every global layout, keeps GroupChatActivity's commodity bar out of the way. When a commodity
 * is set, the bar is hidden while rootLayout is more than 100 pixels shorter than its root view or
 * the chat footer panel is visible; otherwise it is shown.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;
import android.view.ViewTreeObserver;

class GroupChatLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final GroupChatActivity activity;

    GroupChatLayoutListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.commodity != null) {
            // Example: a root of 1920 and a rootLayout of 1100 give 820, so the bar is hidden;
            // 1920 and 1880 give 40, so the footer panel decides.
            if (activity.rootLayout.getRootView().getHeight()
                    - activity.rootLayout.getHeight() > 100) {
                activity.commodityBar.setVisibility(View.GONE);
            } else {
                if (activity.chatFooter.isPanelVisible()) {
                    activity.commodityBar.setVisibility(View.GONE);
                } else {
                    activity.commodityBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
