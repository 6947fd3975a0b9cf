/*
 * Click handler that ChatAdapter creates for each message. It keeps the tapped message and asks
 * the adapter's GroupChatActivity to open the big-image view at that message's file name.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;

/**
 * Tapping a picture in the chat opens the chat's pictures at that one.
 */
class ImageLeftClickListener implements View.OnClickListener {
    final GroupChatActivity.ChatAdapter adapter;
    private final GroupChatMessage message;

    ImageLeftClickListener(GroupChatActivity.ChatAdapter adapter, GroupChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The file name decides which picture the viewer starts at.
        adapter.activity.openBigImage(message.getFileName());
    }
}
