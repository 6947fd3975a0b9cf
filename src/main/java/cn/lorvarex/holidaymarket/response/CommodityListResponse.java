/*
 * Reads the commodity_list array into Commodity objects and captures next_commodity_index, both in
 * the constructor. The list can be replaced through setCommodities, while the index has only a
 * getter and so keeps the value read at construction.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityListResponse extends BaseResponse {
	private static final String commodityListKey = "commodity_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	/**
	 * Has no initializer, so it holds exactly what getString returns when the constructor reaches
	 * its last line.
	 */
	private String nextCommodityIndex;
	
	public CommodityListResponse(String jsonString) throws JSONException {
		super(jsonString);
		// If getJsonArray gives null, the loop is skipped and the list stays empty.
		JSONArray array = this.getJsonArray(commodityListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Non-object entries return null from optJSONObject and are dropped; [{...}, 1]
				// yields one Commodity.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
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
}
