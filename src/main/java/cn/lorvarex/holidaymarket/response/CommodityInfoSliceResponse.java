/*
 * Parses the commodity_info_list array into Commodity objects and stores next_commodity_index,
 * once, inside the constructor, with no early exit for null or blank text. Getters return the
 * stored fields; setters replace them without touching the underlying response data.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityInfoSliceResponse extends BaseResponse {

	private static final String commodityInfoListKey = "commodity_info_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
    private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
    
	public CommodityInfoSliceResponse(String jsonString) throws JSONException {
		super(jsonString);
		// When getJsonArray returns null the list simply stays empty, as created by its
		// initializer.
		JSONArray array = this.getJsonArray(commodityInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Elements that are not objects come back null from optJSONObject and are skipped,
				// so [{...}, true] gives one item.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
		// Replaces the empty-string default with the getString result, null included.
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
	 * Replaces the value from construction; getNextCommodityIndex returns it from then on.
	 */
	public void setNextCommodityIndex(String nextCommodityIndex) {
		this.nextCommodityIndex = nextCommodityIndex;
	}

	
}
