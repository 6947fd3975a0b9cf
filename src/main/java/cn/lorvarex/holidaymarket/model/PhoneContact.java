/*
 * Represents a phone contact with an id, name, phone number, avatar and a FriendStatus that starts
 * as NotFriend. It is built from local values through the four-argument constructor or from a JSON
 * object. copy produces a separate object with the same five fields, and clone returns that copy.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PhoneContact implements Serializable {

	private static final long serialVersionUID = 1193499070658820338L;
	
	public static long serialVersionUid() {
		return serialVersionUID;
	}
	
	public enum FriendStatus {
		AlreadyFriend , FriendRequested, NotFriend , FegisterFriend
	}

	private static final String PHONE_NO_KEY = "phone_no";
	private static final String USER_ID_KEY = "user_id";
	private static final String AVATAR_KEY = "avatar";
	
	private String contactId = "";
	private String name = "";
	private String phoneNum = "";
	private String avatar = "";
	private FriendStatus status = FriendStatus.NotFriend;
	
	public PhoneContact() {
		
	}
	
	public PhoneContact(String id, String name, String num, String avatar) {
		this.contactId = id;
		this.name = name;
		this.phoneNum = num;
		this.avatar = avatar;
	}
	
	/**
	 * Fills only phone_no, user_id and avatar, storing user_id as contactId; name stays "" and
	 * status stays NotFriend.
	 */
	public PhoneContact(JSONObject jsonObj) {
		if (jsonObj != null) {
			phoneNum = jsonObj.optString(PHONE_NO_KEY);
			contactId = jsonObj.optString(USER_ID_KEY);
			avatar = jsonObj.optString(AVATAR_KEY);
		}
	}
	
	public void setStatus(FriendStatus s) {
		status = s;
	}
	
	public FriendStatus getStatus() {
		return status;
	}
	
	public String getContactId() {
		return contactId;
	}

	public void setContactId(String mContactID) {
		this.contactId = mContactID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public String toString() {
		return "PhoneContactInfo [mContactID=" + contactId + ", mName=" + name + ", mPhoneNum=" + phoneNum + "]";
	}

	/**
	 * Returns copy() rather than calling super.clone, so no CloneNotSupportedException is thrown
	 * even though the class does not implement Cloneable.
	 */
	@Override 
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	/**
	 * Copies field by field through the setters. The copy shares the same String and enum
	 * instances, which cannot be changed.
	 */
	public PhoneContact copy() {
		PhoneContact copyObj = new PhoneContact();
		copyObj.setAvatar(getAvatar());
		copyObj.setContactId(getContactId());
		copyObj.setPhoneNum(getPhoneNum());
		copyObj.setName(getName());
		copyObj.setStatus(getStatus());
		return copyObj;
	}
}
