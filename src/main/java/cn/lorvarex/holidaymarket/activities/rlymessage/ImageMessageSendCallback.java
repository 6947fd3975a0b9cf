/*
 * Runs after an image message send finishes, in a fixed order. First the progress code is set from
 * the error: 2 for failed, 1 for sent. ChatDatabase then stores that code together with the server
 * file URL. After that the full-size local copy is removed, and finally the broadcast and the
 * caller's callback run.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import java.io.File;
import java.sql.SQLException;

/**
 * Completion handler for an image send: stores the progress and remote file URL, removes the local
 * full-size file once sent, then notifies.
 */
class ImageMessageSendCallback extends AVIMConversationCallback {
	final ImManager host;
	private final GroupChatMessage conversation;
	private final AVIMImageMessage avimImageMessage;
	private final String path;
	private final ImManager.ResultCallback callback;

	ImageMessageSendCallback(ImManager host, GroupChatMessage conversation, AVIMImageMessage avimImageMessage, String path,
			ImManager.ResultCallback callback) {
		this.host = host;
		this.conversation = conversation;
		this.avimImageMessage = avimImageMessage;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void done(final AVException e) {
		if (e != null) {
			ImManager.peekInstance().showToast(R.string.toast_send_group_message_failed);
			this.conversation.setProgress(2);
		} else {
			this.conversation.setProgress(1);
		}
		try {
			ChatDatabase.getInstance().updateMessageUrl(this.conversation.getFileName(),
					this.conversation.getProgress(), avimImageMessage.getFileUrl());
			// The stored URL points at the thumbnail, and removing "_thumb" after the file name
			// gives the full-size path. For example, name "abc" turns ".../abc_thumb.jpg" into
			// ".../abc.jpg".
			String url = this.conversation.getUrl().replace(this.conversation.getFileName() + "_thumb",
					this.conversation.getFileName());
			File file = new File(url);
			// A failed send keeps the file for a resend.
			if (e == null && file.exists()) {
				try {
					// Any exception from delete is swallowed, so the cleanup never changes what
					// the caller is told.
					file.delete();
				} catch (Exception exception) {
				}
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		host.broadcastIm(this.path);
		this.callback.onResult(e);
	}
}
