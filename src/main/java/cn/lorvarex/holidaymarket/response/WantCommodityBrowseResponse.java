/*
 * Parses a reply into a list of commodities taken from the nested "browse_data" object and a
 * cursor from the top-level "next_want_commodity_index". Both are filled in the constructor when
 * the reply is non-null. Getters and setters expose and replace them.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Commodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantCommodityBrowseResponse extends BaseResponse {
	private static final String KEY_BROWSE_DATA = "browse_data";
	private static final String KEY_COMMODITY_INFO_LIST = "commodity_info_list";
	private static final String KEY_NEXT_WANT_COMMODITY_INDEX = "next_want_commodity_index";
	/**
	 * Starts empty, so a reply without the list still returns an empty list.
	 */
	private List<Commodity> commodities = new ArrayList<Commodity>();
	/**
	 * Stays "" when responseStr is null.
	 */
	private String nextWantCommodityIndex = "";

	public WantCommodityBrowseResponse(String responseStr)
			throws JSONException {
		super(responseStr);

		// A null reply skips the list and the cursor lookups.
		if (responseStr != null) {
			JSONObject browseDataObject = this
					.getJsonObject(KEY_BROWSE_DATA);
			// When browse_data is missing the list stays empty, while the cursor is still read
			// from the top level.
			if (browseDataObject != null) {
				// 宝贝描述
				JSONArray commodityInfoListArray = browseDataObject
						.optJSONArray(KEY_COMMODITY_INFO_LIST);
				if (commodityInfoListArray != null) {
					for (int i = 0; i < commodityInfoListArray.length(); i++) {
						JSONObject commodityObject = commodityInfoListArray
								.optJSONObject(i);
						// Slots that are not objects are skipped, so [obj, false] yields one
						// commodity.
						if (commodityObject != null) {
							Commodity commodity = new Commodity(commodityObject);
							commodities.add(commodity);
						}
					}
				}
			}

			// 下次用的分页索引
			nextWantCommodityIndex = this.getString(KEY_NEXT_WANT_COMMODITY_INDEX);
		}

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
	 * @return the nextWantCommodityIndex
	 */
	public String getNextWantCommodityIndex() {
		// Returns "" for a null reply, or otherwise whatever the base getString gave for the
		// cursor key.
		return nextWantCommodityIndex;
	}

	/**
	 * @param nextWantCommodityIndex
	 *            要设置的 nextWantCommodityIndex
	 */
	public void setNextWantCommodityIndex(
			String nextWantCommodityIndex) {
		this.nextWantCommodityIndex = nextWantCommodityIndex;
	}

}
