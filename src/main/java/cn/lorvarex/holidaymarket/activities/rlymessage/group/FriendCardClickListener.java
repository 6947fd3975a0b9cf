/*
 * Click handler that ChatAdapter creates for each row; it holds that row's FriendRequest and
 * GroupChatMessage. A tap starts MessageActivity from the adapter's GroupChatActivity, with both
 * values passed as extras.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.message.MessageActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.model.FriendRequest;

/**
 * Tapping a friend request in the friend notices opens it to be accepted or refused; the answer
 * comes back with REQUEST_MESSAGE_DETAIL.
 */
class FriendCardClickListener implements View.OnClickListener {
    /**
     * Used only to reach the owning GroupChatActivity, which starts the detail screen and receives
     * its result.
     */
    final GroupChatActivity.ChatAdapter adapter;
    private final FriendRequest request;
    private final GroupChatMessage message;

    FriendCardClickListener(GroupChatActivity.ChatAdapter adapter, FriendRequest request,
                            GroupChatMessage message) {
        this.adapter = adapter;
        this.request = request;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, MessageActivity.class);
        intent.putExtra("INTENT_KEY_PUSH_MESSAGE", request);
        // The extra named as a group id carries the message's file path, as it stands.
        intent.putExtra("INTENT_KEY_IM_GROUP_ID", message.getFilePath());
        // Started on the activity rather than a plain context, so GroupChatActivity gets the
        // answer back under REQUEST_MESSAGE_DETAIL.
        adapter.activity.startActivityForResult(intent, GroupChatActivity.REQUEST_MESSAGE_DETAIL);
    }
}
