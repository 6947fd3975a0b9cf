/*
 * Conversation metadata: the sender's identity, a category and commodity details, parsed from and
 * written back to a JSON string. The category is kept outside the JSON and drives the isSystem
 * checks that choose where a conversation opens. Because the class is Serializable, instances can
 * travel as Intent extras, as the click listener does under "groupId".
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import java.io.Serializable;

import cn.lorvarex.holidaymarket.model.Commodity;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageExtra implements Serializable {

	/**
	 * A fixed UID keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8199733077856126453L;

	/**
	 * These keys are shared by the constructor and toJsonString, so renaming one stops previously
	 * stored strings from being read back.
	 */
	public static final String USER_ID = "user_id";

	public static final String NICK_NAME = "nick_name";

	public static final String AVATAR = "avatar";

	public static final String COMMODITY_ID = "commodity_id";

	public static final String COMMODITY_DESCRIPTION = "commodity_description";

	public static final String COMMODITY_IMAGE = "commodity_image";

	public static final String COMMODITY_PRICE = "commodity_price";

	private static final String TYPE = "type";

	// category 分为 system_message（好友消息）、system_subject（运营消息）、system_comment（评论消息）

	private String userId = "";

	private String category = "";

	private String nickName = "";

	private String avatar = "";

	private String sysTitle = "";

	private String commodityId = "";

	private String commodityDescription = "";

	private String commodityImage = "";

	private String commodityPrice = "";

	/**
	 * 评论消息类型
	 */
	private String msgType = "";

	/**
	 * Leaves every field at its empty default, so getters return "" rather than null until a
	 * setter stores something else.
	 */
	public MessageExtra() {
	}

	/**
	 * A blank json returns at once and leaves category empty even when one is passed, so every
	 * isSystem check is false. A malformed json leaves the parsed fields empty but still sets
	 * category. Missing keys read as "" through optString.
	 */
	public MessageExtra(final String json, final String category) {
		if (StringUtils.isBlank(json)) {
			return;
		}

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			this.userId = jsonObj.optString(USER_ID);
			this.nickName = jsonObj.optString(NICK_NAME);
			this.avatar = jsonObj.optString(AVATAR);
			this.commodityId = jsonObj.optString(COMMODITY_ID);
			this.commodityDescription = jsonObj.optString(COMMODITY_DESCRIPTION);
			this.commodityImage = jsonObj.optString(COMMODITY_IMAGE);
			this.commodityPrice = jsonObj.optString(COMMODITY_PRICE);
			this.msgType = jsonObj.optString(TYPE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.category = category;
	}

	public boolean isSystemMessage() {
		// This check is an exact match, unlike the prefix test in isSystemComment.
		return "system_message".equals(this.category);
	}

	public boolean isSystemSubject() {
		return "system_subject".equals(this.category);
	}

	public boolean isSystemComment() {
		// Any category beginning with "system_comment" counts. A null category, which setCategory
		// or the constructor can store, throws here.
		return this.category.startsWith("system_comment");
	}

	/**
	 * Writes the same keys the constructor reads, so the output can be parsed back; category and
	 * sysTitle are not included. Returns null if building the JSON fails.
	 */
	public String toJsonString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(USER_ID, this.userId);
			obj.put(NICK_NAME, this.nickName);
			obj.put(AVATAR, this.avatar);
			obj.put(COMMODITY_ID, this.commodityId);
			obj.put(COMMODITY_DESCRIPTION, this.commodityDescription);
			obj.put(COMMODITY_IMAGE, this.commodityImage);
			obj.put(COMMODITY_PRICE, this.commodityPrice);
			obj.put(TYPE, this.msgType);
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String type) {
		this.category = type;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSysTitle() {
		return sysTitle;
	}

	public void setSysTitle(String sysTitle) {
		this.sysTitle = sysTitle;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityId() {
		return this.commodityId;
	}

	public void setCommodityDescription(String commodityDescription) {
		this.commodityDescription = commodityDescription;
	}

	public String getCommodityDescription() {
		return this.commodityDescription;
	}

	public void setCommodityImage(String commodityImage) {
		this.commodityImage = commodityImage;
	}

	public String getCommodityImage() {
		return this.commodityImage;
	}

	public void setCommodityPrice(String commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

	public String getCommodityPrice() {
		return this.commodityPrice;
	}

	public void fillCommodity(Commodity commodity) {
		// Takes the first image only: the list needs at least one entry, otherwise get(0) throws
		// before the price is copied.
		this.commodityId = commodity.getCommodityId();
		this.commodityDescription = commodity.getDescription();
		this.commodityImage = commodity.getImageList().get(0);
		this.commodityPrice = commodity.getPrice();
	}

	public boolean isTypeOne() {
		// True only when the "type" value read from JSON is exactly "1"; an empty or missing value
		// gives false.
		return this.msgType.equals("1");
	}
}
