/*
 * Turns the commodity_info_list array into Commodity objects and stores next_commodity_index, all
 * once in the constructor, without any early return for null or blank text. Afterwards the getters
 * only read fields, and the setters replace them.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityInfoListResponse extends BaseResponse {

	private static final String commodityInfoListKey = "commodity_info_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
    private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
    
	public CommodityInfoListResponse(String jsonString) throws JSONException {
		super(jsonString);
		// If getJsonArray gives null, nothing is added and the list stays empty from its
		// initializer.
		JSONArray array = this.getJsonArray(commodityInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Only JSON object entries pass; optJSONObject gives null for others, so [{...},
				// null] yields one Commodity.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
		// Overwrites the empty-string default with the getString result, whatever it is, including
		// null.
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
	 * Replaces the value read during construction; getNextCommodityIndex then returns this one.
	 */
	public void setNextCommodityIndex(String nextCommodityIndex) {
		this.nextCommodityIndex = nextCommodityIndex;
	}

	
}
