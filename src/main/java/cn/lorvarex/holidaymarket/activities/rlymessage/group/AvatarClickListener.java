/*
 * Click handler that reads the chat screen's groupInfo at tap time, not at construction, and
 * starts FriendsDetailActivity with the peer id under "holidayID" and the sysTitle under the
 * relation key.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;

/**
 * Tapping the peer's avatar opens the peer's profile.
 */
class AvatarClickListener implements View.OnClickListener {
    final GroupChatActivity.ChatAdapter adapter;

    AvatarClickListener(GroupChatActivity.ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupChatActivity activity = adapter.activity;
        Intent intent = new Intent(activity, FriendsDetailActivity.class);
        intent.putExtra("holidayID", activity.groupInfo.getUserId());
        intent.putExtra("INTENT_KEY_FRIENDDATUM_RELATION", activity.groupInfo.getSysTitle());
        activity.startActivity(intent);
    }
}
