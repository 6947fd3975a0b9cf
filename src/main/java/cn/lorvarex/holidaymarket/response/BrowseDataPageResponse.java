/*
 * Reads browse_data_list into UserCommodityInfo objects and keeps next_commodity_index, doing all
 * parsing in the constructor. Getters hand back the stored list and string, and setBrowseData
 * replaces the list.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseDataPageResponse extends BaseResponse {
	private static final String browseDataListKey = "browse_data_list";
	private List<UserCommodityInfo> browseData = new ArrayList<UserCommodityInfo>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
	
	public BrowseDataPageResponse(String jsonString) throws JSONException {
		super(jsonString);
		// Returning after super leaves the defaults from the field initializers: an empty list and
		// an empty index string.
		if (jsonString == null) {
			return;
		}
		JSONArray array = this.getJsonArray(browseDataListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject returns null for non-object elements, so only object entries
				// become UserCommodityInfo items.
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
	 * Replaces the stored list; the getter returns exactly the list passed in, not a copy.
	 */
	public void setBrowseData(List<UserCommodityInfo> browseData) {
		this.browseData = browseData;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}

}
