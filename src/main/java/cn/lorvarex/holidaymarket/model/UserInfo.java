/*
 * Holds a user's profile fields and supplies static helpers that work out and show how another
 * user relates to the current one. getRelationType classifies a user id by checking, in order, for
 * a blank id, a small numeric id, the logged-in user's id from UserInfoStore, and membership in
 * FriendManager's selected friends. setRelationIcon turns such a code into an icon and visibility
 * on an ImageView. The profile can be built from arguments or from a JSON object.
 */
package cn.lorvarex.holidaymarket.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -6410772084700250319L;
	
	public static long serialVersionUid() {
		return serialVersionUID;
	}
	
	public static final String RELATION_FRIEND = "0";
	public static final String RELATION_STRANGER = "1";
	public static final String RELATION_2D_FRIEND = "2";
	public static final String RELATION_OFFICIAL = "3";
	public static final String RELATION_SELF = "4";
	/**
	 * RELATION_UNKNOWN and RELATION_NONE share "-1", so equals checks cannot tell them apart, and
	 * a "-1" from getRelationType takes the unknown branch in setRelationIcon.
	 */
	public static final String RELATION_UNKNOWN = "-1";
	public static final String RELATION_NONE = "-1";

	/**
	 * Does nothing for a null view or a blank code. Otherwise it makes the view visible first, so
	 * codes "2", "3" and "0" show their icons and "-1" keeps whatever image the view already had.
	 * Code "4" or any other code hides the view while keeping its layout space.
	 */
	public static void setRelationIcon(ImageView imageView, String relation) {
		if (imageView == null || StringUtils.isBlank(relation))
			return;
		imageView.setVisibility(View.VISIBLE);
		if (RELATION_2D_FRIEND.equals(relation)) {
			// 二度好友
			imageView.setImageResource(R.drawable.relation_2d_friend);
		} else if (RELATION_UNKNOWN.equals(relation)) {
			// 未知关系：图标保持不变
		} else if (RELATION_OFFICIAL.equals(relation)) {
			// 官方
			imageView.setImageResource(R.drawable.relation_official);
		} else if (RELATION_FRIEND.equals(relation)) {
			// 一度好友
			imageView.setImageResource(R.drawable.relation_friend);
		} else if (RELATION_SELF.equals(relation)) {
			// 自己 -> 不显示图标
			imageView.setVisibility(View.INVISIBLE);
		} else if (RELATION_UNKNOWN.equals(relation)) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}

	}

	
	/**
	 * The first matching check wins. For example, "15000" returns "3" before the own-id and friend
	 * checks run, while "20001" goes on to the stored user id and then each selected friend's id.
	 * StringUtils.isNumeric accepts only digits, so a signed id such as "-5" skips the official
	 * check. RELATION_2D_FRIEND is never returned here.
	 */
	public static String getRelationType(String userId, Context cxt) {
		if (StringUtils.isBlank(userId)) {
			return RELATION_NONE;
		}
		if (StringUtils.isNumeric(userId)) {
			if (Integer.parseInt(userId) <= 20000) {
				return RELATION_OFFICIAL;
			}
		}
		String friendId = UserInfoStore.getInstance(cxt).getUserId();
		if (userId.equals(friendId)) {
			return RELATION_SELF;
		}
		List<UserInfo> contactsList = FriendManager.getInstance(cxt).getSelectedFriends();
		for (int i = 0; i < contactsList.size(); i++) {
			if (userId.equals(contactsList.get(i).getUserId())) {
				return RELATION_FRIEND;
			}
		}
		return UserInfo.RELATION_NONE;
	}
	
	/**
	 * Reads sex codes through the relation constants: "0" hides the view with GONE, "-1" shows the
	 * male drawable, "2" shows the female drawable, and any other value leaves the view untouched.
	 * The branches that set an image do not make a hidden view visible again.
	 */
	public static void setSexIcon(ImageView view, String sex) {
		if (RELATION_FRIEND.equals(sex)) {
			view.setVisibility(View.GONE);
		} else if (RELATION_UNKNOWN.equals(sex)) {
			view.setImageResource(R.drawable.sex_male);
		} else if (RELATION_2D_FRIEND.equals(sex)){
			view.setImageResource(R.drawable.sex_female);
		}
	}
	
	private static final String USER_ID_KEY = "user_id";
	private static final String NICK_NAME_KEY = "nick_name";
	private static final String COMMENT_NAME_KEY = "comment_name";
	private static final String AVATAR_KEY = "avatar";
	private static final String SIGNATURE_KEY = "signature";
	private static final String CELLNO_KEY = "cellno";
	
	/**
	 * Only the six-argument constructor sets userType; every other path leaves it 0.
	 */
	private int userType= 0;
	private String commentName = "";
	private String remark = "";
	private String avatar = "";
	private String groupName = "";
	private String nickName = "";
	private String signature = "";
	private String userId = "";
	private String location = "";
	private String source = "";
	private List<String> tags = new ArrayList<String>();
	private String cellNo = "";
	private String voipAccount = "";

	public UserInfo() {
	}

	public UserInfo(int userType, String commentName, String avatar, String nickName, String signature, String userId) {
		this.userType = userType;
		this.commentName = commentName;
		this.avatar = avatar;
		this.nickName = nickName;
		this.signature = signature;
		this.userId = userId;
	}
	
	public UserInfo(String commentName, String avatar, String nickName, String signature, String userId) {
		this.commentName = commentName;
		this.avatar = avatar;
		this.nickName = nickName;
		this.signature = signature;
		this.userId = userId;
	}
	
	/**
	 * Fills avatar, nick_name, user_id, comment_name, cellno and signature. userType, remark,
	 * groupName, location, source, tags and voipAccount keep their defaults.
	 */
	public UserInfo(JSONObject jsonObj) {
		if (jsonObj != null) {
			avatar = jsonObj.optString(AVATAR_KEY);
			nickName = jsonObj.optString(NICK_NAME_KEY);
			userId = jsonObj.optString(USER_ID_KEY);
			commentName = jsonObj.optString(COMMENT_NAME_KEY);
			cellNo = jsonObj.optString(CELLNO_KEY);
			signature = jsonObj.optString(SIGNATURE_KEY);
		}
	}
	
	public int getUserType() {
		return userType;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getCommentName() {
		return commentName;
	}

	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Both getTags and setTags work on the list reference itself, so changes made on either side
	 * affect this object.
	 */
	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getCellNo() {
		return cellNo;
	}

	public void setCellNo(String cellNo) {
		this.cellNo = cellNo;
	}
	
}
