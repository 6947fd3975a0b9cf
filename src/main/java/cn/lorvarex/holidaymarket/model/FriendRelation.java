/*
 * Holds one friend relation parsed from a JSON object: avatar, nickname, target user id,
 * relationship, phone number, signature, IM VoIP account, and a nested list of UserInfo objects.
 * Only getDisplayName reads shared app state. It asks the FriendManager singleton, obtained with
 * the ImManager context, for a name saved against the target user id, and falls back to the
 * nickname. The nickname is read only through getDisplayName.
 */
package cn.lorvarex.holidaymarket.model;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.controller.FriendManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FriendRelation implements Serializable {

	private static final long serialVersionUID = 5349494915709195037L;

	private static final String AVATAR_KEY = "avatar";
	private static final String NICK_NAME_KEY = "nick_name";
	private static final String TARGET_USER_ID_KEY = "target_user_id";
	private static final String USER_ID_KEY = "user_id";
	private static final String RELATIONSHIP_KEY = "relationship";
	private static final String CELLNO_KEY = "cellno";
	private static final String SIGNATURE_KEY = "signature";
	private static final String IM_VOIP_ACCOUNT_KEY = "im_voip_account";
	private static final String FRIEND_INFO_LIST_KEY = "friend_info_list";

	private String relationship = "";
	private String avatar = "";
	private String nickName = "";
	private String targetUserId = "";
	private String cellNo = "";
	private String voipAccount = "";
	private String signature = "";
	
	private List<UserInfo> friendInfoList = new ArrayList<UserInfo>();
	
	public FriendRelation() {
	}
	
	public FriendRelation(JSONObject jsonObj) {
		if (jsonObj != null) {
			avatar = jsonObj.optString(AVATAR_KEY);
			nickName = jsonObj.optString(NICK_NAME_KEY);
			targetUserId = jsonObj.optString(TARGET_USER_ID_KEY);
			
			// When target_user_id is absent or blank, user_id is read instead, so either key fills
			// targetUserId.
			if (StringUtils.isBlank(targetUserId)) {
				targetUserId = jsonObj.optString(USER_ID_KEY);
			}
			
			relationship = jsonObj.optString(RELATIONSHIP_KEY);
			cellNo = jsonObj.optString(CELLNO_KEY);
			signature = jsonObj.optString(SIGNATURE_KEY);
			voipAccount = jsonObj.optString(IM_VOIP_ACCOUNT_KEY);

			// Array elements that are not JSON objects are skipped. Each object becomes a UserInfo
			// through its JSON constructor, which reads user_id, nick_name, comment_name, avatar,
			// signature and cellno.
			JSONArray jsArray = jsonObj.optJSONArray(FRIEND_INFO_LIST_KEY);
			if (jsArray != null) {
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject jsobj = jsArray.optJSONObject(i);
					if (jsobj != null) {
						UserInfo user = new UserInfo(jsobj);
						friendInfoList.add(user);
					}
				}
			}
		}
	}
	
	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	/**
	 * A blank targetUserId returns nickName without consulting FriendManager. Otherwise a
	 * non-blank saved setting wins, and a blank one falls back to nickName.
	 */
	public String getDisplayName() {
		String settingName = "";
		if (StringUtils.isBlank(targetUserId)) {
			settingName = nickName;
		} else {
			settingName = FriendManager.getInstance(ImManager.getInstance().getContext()).getSetting(targetUserId);
			if (!StringUtils.isNotBlank(settingName)){
				settingName = nickName;
			}
		}
		return settingName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getCellNo() {
		return cellNo;
	}

	public void setCellNo(String cellNo) {
		this.cellNo = cellNo;
	}

	/**
	 * Stores the given list reference as is; getFriendInfoList likewise returns the live list.
	 */
	public void setFriendInfoList(List<UserInfo> friendInfoList) {
		this.friendInfoList = friendInfoList;
	}
	
	public List<UserInfo> getFriendInfoList() {
		return friendInfoList;
	}
}
