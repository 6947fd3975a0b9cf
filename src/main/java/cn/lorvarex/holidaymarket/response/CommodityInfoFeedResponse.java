/*
 * Reads a commodity_info_list array into Commodity objects and records next_commodity_index, doing
 * both in the constructor with no guard for null or blank input. Getters return stored fields, and
 * both fields can be replaced afterwards through their setters.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityInfoFeedResponse extends BaseResponse {

	private static final String commodityInfoListKey = "commodity_info_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";

	public CommodityInfoFeedResponse(String jsonString) throws JSONException {
		super(jsonString);
		// A null result from getJsonArray skips the loop, leaving commodities as its initial empty
		// list.
		JSONArray array = getJsonArray(commodityInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Non-object entries yield null from optJSONObject and are not converted.
				JSONObject jsonObject = array.optJSONObject(i);
				if (jsonObject != null) {
					Commodity commodity = new Commodity(jsonObject);
					commodities.add(commodity);
				}
			}
		}
		// This assignment replaces the empty-string default with whatever getString returns for
		// the key.
		nextCommodityIndex = getString(nextCommodityIndexKey);
	}

	public List<Commodity> getCommodities() {
		return commodities;
	}

	public void setCommodities(List<Commodity> commodities) {
		this.commodities = commodities;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}

	/**
	 * Replaces the value parsed in the constructor; the getter returns the new value from then on.
	 */
	public void setNextCommodityIndex(String nextCommodityIndex) {
		this.nextCommodityIndex = nextCommodityIndex;
	}
}
