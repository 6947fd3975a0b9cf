/*
 * Converts the browse_data_list array into UserCommodityInfo objects and saves
 * next_commodity_index, with all reading done in the constructor. After that the getters only
 * return fields, and setBrowseData replaces the list.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseDataPagedResponse extends BaseResponse {
	private static final String browseDataListKey = "browse_data_list";
	private List<UserCommodityInfo> browseData = new ArrayList<UserCommodityInfo>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
	
	public BrowseDataPagedResponse(String jsonString) throws JSONException {
		super(jsonString);
		// By this point the field initializers have set an empty list and an empty index, so null
		// text yields a response with both empty.
		if (jsonString == null) {
			return;
		}
		JSONArray array = this.getJsonArray(browseDataListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Elements that are not JSON objects come back null and are passed over; [{...},
				// "x"] gives one item.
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
	 * Replaces the list from parsing; getBrowseData returns this same reference afterwards.
	 */
	public void setBrowseData(List<UserCommodityInfo> browseData) {
		this.browseData = browseData;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}
	
}
