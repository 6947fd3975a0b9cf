/*
 * Click handler that opens GroupChatActivity's action menu as a drop-down anchored to the
 * activity's actionBar view.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

/**
 * Show the action menu
 */
class GroupChatMenuClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    GroupChatMenuClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionMenu.showAsDropDown(activity.actionBar);
    }
}
