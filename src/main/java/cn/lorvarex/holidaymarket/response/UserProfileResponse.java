/*
 * Flattens a user-profile reply into string fields and three lists. The constructor first sets
 * every string to "" and every list to a new empty list, so a null reply leaves an object with no
 * null fields. For a non-null reply it reads eleven top-level strings through the base getString.
 * It also fills friends from objects in "friend_info_list", commodityImages from the elements of
 * "commodities_image", and wantCommodities from objects in "want_commodity_list". Getters return
 * the fields themselves, and setters exist for most of the strings.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.DescriptionImages;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileResponse extends BaseResponse {

	private static final String KEY_TARGET_USER_ID = "target_user_id";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_SEX = "sex";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_SIGNATURE = "signature";
	private static final String KEY_COMMENT_NAME = "comment_name";
	private static final String KEY_WALLPAPER = "wallpaper";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_CELLNO = "cellno";
	private static final String KEY_IM_VOIP_ACCOUNT = "im_voip_account";
	private static final String KEY_FRIEND_INFO_LIST = "friend_info_list";
	private static final String KEY_RELATIONSHIP = "relationship";
	private static final String KEY_COMMODITIES_IMAGE = "commodities_image";
	private static final String KEY_WANT_COMMODITY_LIST = "want_commodity_list";
	/**
	 * All string fields hold "" until the reply is read, so they are non-null whenever responseStr
	 * is null.
	 */
	private String targetUserId;
	private String nickName;
	private String sex;
	private String avatar;
	private String signature;
	private String commentName;
	private String wallpaper;
	private String address;
	private String cellNo;
	private String imVoipAccount;
	private String relationship;
	/**
	 * These three lists are created in the constructor, never left null, and returned by reference
	 * from their getters.
	 */
	private List<String> commodityImages;
	private List<UserInfo> friends;
	private List<DescriptionImages> wantCommodities;
	

	public UserProfileResponse(String responseStr) throws JSONException {
		super(responseStr);
		// Defaults are assigned before the guard so that a null reply still produces usable empty
		// values.
		targetUserId = "";
		commentName = "";
		sex = "";
		avatar = "";
		address = "";
		nickName = "";
		signature = "";
		targetUserId = "";
		cellNo = "";
		wallpaper = "";
		imVoipAccount = "";
		relationship = "";
		commodityImages = new ArrayList<String>();
		friends = new ArrayList<UserInfo>();
		wantCommodities = new ArrayList<DescriptionImages>();
		
		// The defaults survive only when responseStr is null. Otherwise each string below is
		// overwritten by the lookup result.
		if (responseStr != null) {
			// Each getString call replaces a "" default with the value stored under its key.
			targetUserId = this.getString(KEY_TARGET_USER_ID);
			nickName = this.getString(KEY_NICK_NAME);
			sex = this.getString(KEY_SEX);
			avatar = this.getString(KEY_AVATAR);
			signature = this.getString(KEY_SIGNATURE);
			commentName = this.getString(KEY_COMMENT_NAME);
			wallpaper = this.getString(KEY_WALLPAPER);
			address = this.getString(KEY_ADDRESS);
			cellNo = this.getString(KEY_CELLNO);
			imVoipAccount = this.getString(KEY_IM_VOIP_ACCOUNT);
			relationship = this.getString(KEY_RELATIONSHIP);
			
			// Parsed independently of the string fields and of the other two lists, so one missing
			// key leaves only its own list empty.
			JSONArray listArray = getJsonArray(KEY_FRIEND_INFO_LIST);
			if(listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject userObj = listArray.optJSONObject(i);
					// Non-object slots are skipped, so friends can hold fewer entries than the
					// array.
					if (userObj != null) {
						UserInfo user = new UserInfo(userObj);
						friends.add(user);
					}
				}
			}
			JSONArray array = getJsonArray(KEY_COMMODITIES_IMAGE);
			if(array != null) {
				for (int i = 0; i < array.length(); i++) {
					// Every element is kept, because optString turns a value into text rather than
					// skipping it: ["a.jpg", 7] yields "a.jpg" and "7".
					commodityImages.add(array.optString(i));
				}
			}
			
			JSONArray wantCommodityArray = getJsonArray(KEY_WANT_COMMODITY_LIST);
			if(wantCommodityArray != null) {
				for (int i = 0; i < wantCommodityArray.length(); i++) {
					JSONObject commodityObj = wantCommodityArray.optJSONObject(i);
					// Only object slots become DescriptionImages, and any other slot is dropped.
					if (commodityObj != null) {
						wantCommodities.add(new DescriptionImages(commodityObj));
					}
				}
			}
		}

		
	}

	/**
	 * @return the targetUserId
	 */
	public String getTargetUserId() {
		return targetUserId;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @return the commentName
	 */
	public String getCommentName() {
		return commentName;
	}

	/**
	 * @return the wallpaper
	 */
	public String getWallpaper() {
		return wallpaper;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the cellNo
	 */
	public String getCellNo() {
		return cellNo;
	}

	/**
	 * @param commentName 要设置的 commentName
	 */
	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

	/**
	 * @param sex 要设置的 sex
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param avatar 要设置的 avatar
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @param address 要设置的 address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param nickName 要设置的 nickName
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @param signature 要设置的 signature
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * @param targetUserId 要设置的 targetUserId
	 */
	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	/**
	 * @param cellNo 要设置的 cellNo
	 */
	public void setCellNo(String cellNo) {
		this.cellNo = cellNo;
	}

	/**
	 * @param wallpaper 要设置的 wallpaper
	 */
	public void setWallpaper(String wallpaper) {
		this.wallpaper = wallpaper;
	}

	public String getImVoipAccount() {
		return imVoipAccount;
	}

	public String getRelationship() {
		return relationship;
	}

	/**
	 * Returns the internal list itself, so changes a caller makes to it are visible through this
	 * object.
	 */
	public List<UserInfo> getFriends() {
		return friends;
	}

	/**
	 * @param imVoipAccount 要设置的 imVoipAccount
	 */
	public void setImVoipAccount(String imVoipAccount) {
		this.imVoipAccount = imVoipAccount;
	}

	/**
	 * @return the commodityImages
	 */
	public List<String> getCommodityImages() {
		// Entries are in the same order as the JSON array, one per element.
		return commodityImages;
	}

	/**
	 * @return the wantCommodities
	 */
	public List<DescriptionImages> getWantCommodities() {
		// Its order follows want_commodity_list, with non-object slots removed.
		return wantCommodities;
	}
	
	
}
