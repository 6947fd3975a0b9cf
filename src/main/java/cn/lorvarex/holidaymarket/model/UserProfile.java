package cn.lorvarex.holidaymarket.model;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

/**
 * Profile of a user with every value kept as a string, counts included, so callers parse them when
 * they need numbers.
 */
public class UserProfile implements Serializable {

	private static final long serialVersionUID = 5431852396552760611L;

	private static final String nickNameKey = "nick_name";
	private static final String sexKey = "sex";
	private static final String avatarKey = "avatar";
	private static final String addressKey = "address";
	private static final String signatureKey = "signature";
	private static final String cellnoKey = "cellno";
	private static final String sellCountKey = "sell_count";
	private static final String soldCountKey = "sold_count";
	private static final String collectCountKey = "collect_count";
	private static final String wallpaperKey = "wallpaper";
	private static final String userIdKey = "user_id";
	private static final String pointKey = "point";

	private static final String wantCountKey = "want_count";

	/**
	 * Shared flag codes; Subject and ShareInfo compare their flags against codeOne.
	 */
	public static final String codeZero = "0";

	public static final String codeTwo = "2";

	public static final String codeOne = "1";

	private String userId = "";
	private String nickName = "";
	private String sex = "";
	private String avatar = "";
	private String address = "";
	private String signature = "";
	private String cellno = "";
	private String sellCount = "";
	private String soldCount = "";
	private String collectCount = "";
	private String wallpaper = "";
	private String point = "";
	private String wantCount = "";

	/**
	 * Static and reassigned on every loadUserId call, so all instances share the last store
	 * fetched.
	 */
	private static UserInfoStore accountStore;

	public UserProfile() {
		super();
	}
	
	/**
	 * Unlike the other models, there is no null check: a null object throws a
	 * NullPointerException. Missing keys become empty strings through optString.
	 */
	public UserProfile(JSONObject jsonObject) {
	  this.userId = jsonObject.optString(userIdKey);
	  this.nickName = jsonObject.optString(nickNameKey);
	  this.sex = jsonObject.optString(sexKey);
	  this.avatar = jsonObject.optString(avatarKey);
	  this.address = jsonObject.optString(addressKey);
	  this.signature = jsonObject.optString(signatureKey);
	  this.cellno = jsonObject.optString(cellnoKey);
	  this.wallpaper = jsonObject.optString(wallpaperKey);
	  this.sellCount = jsonObject.optString(sellCountKey);
	  this.soldCount = jsonObject.optString(soldCountKey);
	  this.collectCount = jsonObject.optString(collectCountKey);
	  this.point = jsonObject.optString(pointKey);
	  this.wantCount = jsonObject.optString(wantCountKey);
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @param avatar
	 *            the avatar to set
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @param signature
	 *            the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * @return the cellno
	 */
	public String getCellno() {
		return cellno;
	}

	/**
	 * @param cellno
	 *            the cellno to set
	 */
	public void setCellno(String cellno) {
		this.cellno = cellno;
	}

	/**
	 * @return the sellCount
	 */
	public String getSellCount() {
		return sellCount;
	}

	/**
	 * @param sellCount
	 *            the sellCount to set
	 */
	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	/**
	 * @return the soldCount
	 */
	public String getSoldCount() {
		return soldCount;
	}

	/**
	 * @param soldCount
	 *            the soldCount to set
	 */
	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}

	/**
	 * @return the collectCount
	 */
	public String getCollectCount() {
		return collectCount;
	}

	/**
	 * @param collectCount
	 *            the collectCount to set
	 */
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the wallpaper
	 */
	public String getWallpaper() {
		return wallpaper;
	}

	/**
	 * @param wallpaper
	 *            the wallpaper to set
	 */
	public void setWallpaper(String wallpaper) {
		this.wallpaper = wallpaper;
	}

	/**
	 * Reads the stored user id through the store for the given context; the result is whatever the
	 * store returns, with no default applied here.
	 */
	public static String loadUserId(Context context) {
		String userId = null;
		accountStore = UserInfoStore.getInstance(context);
		userId = accountStore.getUserId();
		return userId;
	}

	/**
	 * @return the point
	 */
	public String getPoint() {
		return point;
	}

	/**
	 * @param wantCount the new Want Count to set
	 */
	public void setWantCount(String wantCount) {
		this.wantCount = wantCount;
	}

	/**
	 * @return the new Want Count
	 */
	public String getWantCount() {
		return wantCount;
	}

}
