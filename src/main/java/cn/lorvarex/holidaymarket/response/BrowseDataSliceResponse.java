/*
 * Parses browse_data_list into UserCommodityInfo objects and next_commodity_index into a string,
 * all inside the constructor. The getters only return what was stored, while setBrowseData lets a
 * caller replace the list.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseDataSliceResponse extends BaseResponse {
	private static final String browseDataListKey = "browse_data_list";
	private List<UserCommodityInfo> browseData = new ArrayList<UserCommodityInfo>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
	
	public BrowseDataSliceResponse(String jsonString) throws JSONException {
		super(jsonString);
		// Null text exits after super with the empty list and empty index set by the field
		// initializers.
		if (jsonString == null) {
			return;
		}
		JSONArray array = this.getJsonArray(browseDataListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for numbers, strings or nested arrays, so those entries
				// are skipped rather than converted.
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					UserCommodityInfo commodity = new UserCommodityInfo(obj);
					this.browseData.add(commodity);
				}
			}
		}
		this.nextCommodityIndex = this.getString(nextCommodityIndexKey);
	}

	public List<UserCommodityInfo> getBrowseData() {
		return browseData;
	}
	
	/**
	 * Replaces the parsed list; the getter then returns the given list itself.
	 */
	public void setBrowseData(List<UserCommodityInfo> browseData) {
		this.browseData = browseData;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}
	
}
