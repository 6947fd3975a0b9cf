/*
 * Confirms deletion of one conversation. It removes the conversation's stored rows from
 * ChatDatabase, then broadcasts the IM intent with the conversation's name as groupId.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;

import java.sql.SQLException;

class DeleteConversationListener implements DialogInterface.OnClickListener {
    final MessageTabFragment fragment;
    private final GroupInfo conversation;

    DeleteConversationListener(MessageTabFragment fragment, GroupInfo conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The fragment's tab index decides what is removed: tab 0 deletes the conversation and
            // tab 1 its comments. Any other index deletes nothing but still broadcasts.
            if (this.fragment.tabIndex == 0) {
                ChatDatabase.getInstance().deleteConversation(this.conversation.getName());
            } else if (this.fragment.tabIndex == 1) {
                ChatDatabase.getInstance().deleteComments(this.conversation.getName());
            }
            Intent broadcast = new Intent("com.voice.demo.INTENT_IM_RECIVE");
            broadcast.putExtra("groupId", this.conversation.getName());
            this.fragment.getActivity().sendBroadcast(broadcast);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
