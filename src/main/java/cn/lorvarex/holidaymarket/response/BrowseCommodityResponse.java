/*
 * Parses a browse reply into an optional target user, a list of commodities and two paging
 * cursors, one for on-offer items and one for sold-out items. The constructor first hands the raw
 * string to BaseResponse. It then reads the user and the commodity list from the nested
 * "browse_data" object, and reads both cursors from the top level through the base getString. The
 * results stay in fields that plain getters return, and setters let callers replace the user, the
 * list or the on-offer cursor afterwards.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseCommodityResponse extends BaseResponse {
	private static final String KEY_BROWSE_DATA = "browse_data";
	private static final String KEY_TARGET_USER_INFO = "target_user_info";
	private static final String KEY_COMMODITY_INFO_LIST = "commodity_info_list";
	private static final String KEY_NEXT_ON_OFFER_INDEX = "next_on_offer_commodity_index";
	private static final String KEY_NEXT_SOLD_OUT_INDEX = "next_sold_out_commodity_index";
	private FriendRelation targetUser;
	/**
	 * Starts as an empty list, so a reply without commodities yields an empty list rather than
	 * null.
	 */
	private List<Commodity> commodities = new ArrayList<Commodity>();
	/**
	 * Both cursors default to "" and keep that value when responseStr is null.
	 */
	private String nextOnOfferIndex = "";
	private String nextSoldOutIndex = "";

	public BrowseCommodityResponse(String responseStr) throws JSONException {
		super(responseStr);

		// For a null string all parsing is skipped, the fields keep their defaults and targetUser
		// stays null.
		if (responseStr != null) {
			JSONObject browseDataObject = this
					.getJsonObject(KEY_BROWSE_DATA);
			if (browseDataObject != null) {

				JSONObject targetUserObject = browseDataObject
						.optJSONObject(KEY_TARGET_USER_INFO);
				// targetUser is left null when browse_data has no user object, so callers of
				// getTargetUser must allow for null.
				if (targetUserObject != null) {
					targetUser = new FriendRelation(targetUserObject);
				}

				// 宝贝描述
				JSONArray commodityInfoListArray = browseDataObject
						.optJSONArray(KEY_COMMODITY_INFO_LIST);
				if (commodityInfoListArray != null) {
					for (int i = 0; i < commodityInfoListArray.length(); i++) {
						JSONObject commodityObject = commodityInfoListArray
								.optJSONObject(i);
						// optJSONObject yields null for a slot that is not an object, and such
						// slots are dropped: [obj, 5, obj] gives two commodities, so list
						// positions need not match array indices.
						if (commodityObject != null) {
							Commodity commodity = new Commodity(commodityObject);

							commodities.add(commodity);
						}
					}
				}

			}

			// 下次用的分页索引
			nextOnOfferIndex = this.getString(KEY_NEXT_ON_OFFER_INDEX);
			// Both cursors come from the base response and not from browseDataObject, so they are
			// read even when browse_data is absent.
			nextSoldOutIndex = this.getString(KEY_NEXT_SOLD_OUT_INDEX);
		}

	}

	public String getNextOnOfferIndex() {
		return nextOnOfferIndex;
	}

	public String getNextSoldOutIndex() {
		return nextSoldOutIndex;
	}

	public FriendRelation getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(FriendRelation targetUser) {
		this.targetUser = targetUser;
	}

	public List<Commodity> getCommodities() {
		return commodities;
	}

	public void setCommodities(List<Commodity> commodities) {
		this.commodities = commodities;
	}

	/**
	 * @param nextOnOfferIndex 要设置的 nextOnOfferIndex
	 */
	public void setNextOnOfferIndex(String nextOnOfferIndex) {
		this.nextOnOfferIndex = nextOnOfferIndex;
	}

}
