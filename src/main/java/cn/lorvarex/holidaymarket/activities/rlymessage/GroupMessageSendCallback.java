/*
 * Handles the end of a group message send. It records the outcome as a progress code on the
 * message and saves that code in ChatDatabase, keyed by the message's file name. It then
 * broadcasts for the conversation and passes the error on to the caller.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.sql.SQLException;

class GroupMessageSendCallback extends AVIMConversationCallback {
	final ImManager host;
	private final GroupChatMessage conversation;
	private final String conversationId;
	private final ImManager.ResultCallback callback;

	GroupMessageSendCallback(ImManager host, GroupChatMessage conversation, String conversationId, ImManager.ResultCallback callback) {
		this.host = host;
		this.conversation = conversation;
		this.conversationId = conversationId;
		this.callback = callback;
	}

	@Override
	public void done(AVException e) {
		// Progress 2 marks a failed send and 1 a sent one; a failure also shows a toast first.
		if (e != null) {
			ImManager.peekInstance().showToast(R.string.toast_send_group_message_failed);
			this.conversation.setProgress(2);
		} else {
			this.conversation.setProgress(1);
		}
		try {
			ChatDatabase.getInstance().updateMessageProgress(this.conversation.getFileName(),
					this.conversation.getProgress());

		} catch (SQLException exception) {
			exception.printStackTrace();
		}
		// The broadcast and the callback run even if the database update threw; the callback
		// receives null on success.
		host.broadcastIm(this.conversationId);
		this.callback.onResult(e);
	}
}
