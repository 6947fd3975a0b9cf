/*
 * Parses a browse reply into a list of commodities taken from the nested "browse_data" object,
 * plus separate paging cursors for on-offer and sold-out items. The cursors are read from the top
 * level through the base getString, not from browse_data. All three values are filled in the
 * constructor. Getters expose them, and setters can replace the list or the on-offer cursor.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Commodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnOfferSoldOutResponse extends BaseResponse {
	private static final String KEY_BROWSE_DATA = "browse_data";
	private static final String KEY_COMMODITY_INFO_LIST = "commodity_info_list";
	private static final String KEY_NEXT_ON_OFFER_INDEX = "next_on_offer_commodity_index";
	private static final String KEY_NEXT_SOLD_OUT_INDEX = "next_sold_out_commodity_index";
	/**
	 * Starts empty, so a reply with no list still yields an empty list.
	 */
	private List<Commodity> commodities = new ArrayList<Commodity>();
	/**
	 * Both cursors keep "" when responseStr is null.
	 */
	private String nextOnOfferIndex = "";
	private String nextSoldOutIndex = "";

	public OnOfferSoldOutResponse(String responseStr) throws JSONException {
		super(responseStr);

		// With a null reply nothing is read.
		if (responseStr != null) {
			JSONObject browseDataObject = this
					.getJsonObject(KEY_BROWSE_DATA);
			// When browse_data is missing the list stays empty, but the cursors below are still
			// read.
			if (browseDataObject != null) {
				// 宝贝描述
				JSONArray commodityInfoListArray = browseDataObject
						.optJSONArray(KEY_COMMODITY_INFO_LIST);
				if (commodityInfoListArray != null) {
					for (int i = 0; i < commodityInfoListArray.length(); i++) {
						JSONObject commodityObject = commodityInfoListArray
								.optJSONObject(i);
						// Slots that are not objects are skipped, so [obj, 3] gives one commodity.
						if (commodityObject != null) {
							Commodity commodity = new Commodity(commodityObject);
							commodities.add(commodity);
						}
					}
				}
			}

			// 下次用的分页索引
			nextOnOfferIndex = this.getString(KEY_NEXT_ON_OFFER_INDEX);
			// Taken from the top level like the on-offer cursor, so it does not depend on
			// browse_data being present.
			nextSoldOutIndex = this.getString(KEY_NEXT_SOLD_OUT_INDEX);
		}

	}

	/**
	 * @return the nextOnOfferIndex
	 */
	public String getNextOnOfferIndex() {
		return nextOnOfferIndex;
	}

	/**
	 * @return the nextSoldOutIndex
	 */
	public String getNextSoldOutIndex() {
		return nextSoldOutIndex;
	}

	/**
	 * @return the commodities
	 */
	public List<Commodity> getCommodities() {
		return commodities;
	}

	/**
	 * @param commodities
	 *            要设置的 commodities
	 */
	public void setCommodities(List<Commodity> commodities) {
		this.commodities = commodities;
	}

	/**
	 * @param nextOnOfferIndex 要设置的 nextOnOfferIndex
	 */
	public void setNextOnOfferIndex(String nextOnOfferIndex) {
		// Only the on-offer cursor can be changed after construction, and the sold-out cursor
		// keeps its parsed value.
		this.nextOnOfferIndex = nextOnOfferIndex;
	}

	

}
