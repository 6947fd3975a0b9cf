/*
 * Holds one comment as a target user id, nickname, avatar, content and time, all strings that
 * default to "". It is filled either through setters or from a JSON object read under the five key
 * constants below. It exposes its serialVersionUID through a static accessor.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment2 implements Serializable {

	private static final long serialVersionUID = -8876497768535219042L;

	public static long serialVersionUid() {
		return serialVersionUID;
	}
	
	private static final String TARGET_USER_ID_KEY = "target_user_id";
	private static final String TARGET_NICK_NAME_KEY = "target_nick_name";
	private static final String TARGET_AVATAR_KEY = "target_avatar";
	private static final String COMMENT_CONTENT_KEY = "comment_content";
	private static final String COMMENT_TIME_KEY = "comment_time";
	
	private String targetUserId = "";
	private String targetNickName = "";
	private String targetAvatar = "";
	private String content = "";
	private String time = "";
	
	public Comment2() {
		
	}
	
	/**
	 * A null object leaves every field at "". Otherwise optString yields "" for any absent key, so
	 * this path never leaves a field null.
	 */
	public Comment2(JSONObject jsonObj) {
		if (jsonObj != null) {
			targetUserId = jsonObj.optString(TARGET_USER_ID_KEY);
			targetNickName = jsonObj.optString(TARGET_NICK_NAME_KEY);
			targetAvatar = jsonObj.optString(TARGET_AVATAR_KEY);
			content = jsonObj.optString(COMMENT_CONTENT_KEY);
			time = jsonObj.optString(COMMENT_TIME_KEY);
		}
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getTargetAvatar() {
		return targetAvatar;
	}

	public void setTargetAvatar(String targetAvatar) {
		this.targetAvatar = targetAvatar;
	}

	public String getTargetNickName() {
		return targetNickName;
	}

	public void setTargetNickName(String targetNickName) {
		this.targetNickName = targetNickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	
}
