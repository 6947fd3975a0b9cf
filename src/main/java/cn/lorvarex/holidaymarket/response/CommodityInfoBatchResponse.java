/*
 * Converts the commodity_info_list array of a response into Commodity objects and keeps the
 * next_commodity_index string, both captured once in the constructor. There is no early return for
 * null or blank text, so this parsing runs whenever BaseResponse's constructor completes.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityInfoBatchResponse extends BaseResponse {

	private static final String commodityInfoListKey = "commodity_info_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
    private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
    
	public CommodityInfoBatchResponse(String jsonString) throws JSONException {
		super(jsonString);
		// When getJsonArray yields null the loop is skipped and commodities stays the empty list
		// from its initializer.
		JSONArray array = this.getJsonArray(commodityInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// optJSONObject returns null for non-object elements; for [{...}, 3, {...}] two
				// Commodity objects are added.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
		// Read after the list; whatever getString returns, including null, replaces the
		// empty-string default.
		this.nextCommodityIndex = this.getString(nextCommodityIndexKey);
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
	 * Overwrites the value read at construction, so later getNextCommodityIndex calls return this
	 * value.
	 */
	public void setNextCommodityIndex(String nextCommodityIndex) {
		this.nextCommodityIndex = nextCommodityIndex;
	}

	
}
