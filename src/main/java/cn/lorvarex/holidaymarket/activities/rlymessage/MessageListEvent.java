/*
 * Carries the conversation lists, for the message tab, the comment tab or both, as one event
 * object; either field starts null and may stay null.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListEvent implements Serializable {

	private static final long serialVersionUID = -8900543420850400923L;

	/**
	 * Set by the message loader; the comment loader leaves it null.
	 */
	private ArrayList<GroupInfo> messageList;

	/**
	 * Filled only by the comment loader, so an event from the message loader holds null here.
	 */
	private ArrayList<GroupInfo> commentList;

	public ArrayList<GroupInfo> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<GroupInfo> messageList) {
		this.messageList = messageList;
	}

	public ArrayList<GroupInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<GroupInfo> commentList) {
		this.commentList = commentList;
	}

}
