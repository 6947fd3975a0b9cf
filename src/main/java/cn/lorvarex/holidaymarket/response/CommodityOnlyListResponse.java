/*
 * Converts the commodity_list array into Commodity objects in the constructor and exposes only
 * that list, with no paging value kept alongside it.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityOnlyListResponse extends BaseResponse {
	private static final String commodityListKey = "commodity_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();

	public CommodityOnlyListResponse(String jsonString) throws JSONException {
		super(jsonString);
		// A null array leaves the initially empty list as is.
		JSONArray array = this.getJsonArray(commodityListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// optJSONObject gives null for non-object elements, which are skipped rather than
				// converted.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
	}
	
	public List<Commodity> getCommodities() {
		return commodities;
	}
	
	/**
	 * Replaces the parsed list; getCommodities returns the given reference afterwards.
	 */
	public void setCommodities(List<Commodity> commodities) {
		this.commodities = commodities;
	}
}
