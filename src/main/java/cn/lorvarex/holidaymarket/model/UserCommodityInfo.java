/*
 * Pairs a target user relation with a commodity, each parsed from a nested object under
 * target_user_info or commodity_info.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserCommodityInfo implements Serializable {

	private static final long serialVersionUID = 808543079005055818L;

	private static final String targetUserInfoKey = "target_user_info";

	private static final String commodityInfoKey = "commodity_info";

	private FriendRelation targetUser;
	/**
	 * Starts as an empty Commodity, so getCommodity returns an object even when commodity_info is
	 * absent, unless setCommodity stores null.
	 */
	private Commodity commodity = new Commodity();

	public UserCommodityInfo() {
		super();
	}
	
	/**
	 * targetUser is built only when target_user_info is an object and otherwise stays null;
	 * commodity is replaced only when commodity_info is an object.
	 */
	public UserCommodityInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			JSONObject targetUserJson = jsonObject.optJSONObject(targetUserInfoKey);
			if (targetUserJson != null) {
				this.targetUser = new FriendRelation(targetUserJson);
			}
			JSONObject commodityJson = jsonObject.optJSONObject(commodityInfoKey);
			if (commodityJson != null) {
				this.commodity = new Commodity(commodityJson);
			}
		}
	}

	/**
	 * @return the commodity
	 */
	public Commodity getCommodity() {
		return commodity;
	}

	/**
	 * @param commodity the commodity to set
	 */
	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	/**
	 * @return the targetUser
	 */
	public FriendRelation getTargetUser() {
		return targetUser;
	}

	/**
	 * @param targetUser the targetUser to set
	 */
	public void setTargetUser(FriendRelation targetUser) {
		this.targetUser = targetUser;
	}

}
