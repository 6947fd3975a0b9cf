/*
 * Converts the commodity_info_list array into Commodity objects and keeps next_commodity_index,
 * both read once in the constructor with no separate handling of null or blank text. The getters
 * return stored fields and the setters overwrite them, so nothing is re-parsed later.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品标准应答
 */
public class CommodityInfoPageResponse extends BaseResponse {
	private static final String commodityInfoListKey = "commodity_info_list";
	private List<Commodity> commodities = new ArrayList<Commodity>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
	
	public CommodityInfoPageResponse(String jsonString) throws JSONException {
		super(jsonString);
		// A null array skips the loop, so the list keeps its empty initial value.
		JSONArray array = this.getJsonArray(commodityInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// optJSONObject returns null for non-object elements, which therefore produce no
				// Commodity.
				if (obj != null) {
					Commodity commodity = new Commodity(obj);
					this.commodities.add(commodity);
				}
			}
		}
		// Set after the list; the getString result, even null, replaces the empty-string default.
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
	 * Overwrites the parsed value; later reads through the getter see this string instead.
	 */
	public void setNextCommodityIndex(String nextCommodityIndex) {
		this.nextCommodityIndex = nextCommodityIndex;
	}
}
