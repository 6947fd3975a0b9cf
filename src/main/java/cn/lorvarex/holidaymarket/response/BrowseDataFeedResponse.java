/*
 * Parses a browse_data_list array into UserCommodityInfo objects and stores next_commodity_index,
 * all during construction. Unlike a plain null check, blank text also short-circuits, so both
 * empty and missing input produce an empty result.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseDataFeedResponse extends BaseResponse {

	private static final String browseDataListKey = "browse_data_list";
	private List<UserCommodityInfo> browseData = new ArrayList<UserCommodityInfo>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";

	public BrowseDataFeedResponse(String jsonString) throws JSONException {
		super(jsonString);
		// Null or whitespace-only text such as "  " returns here before any lookup, leaving an
		// empty list and an empty index.
		if (jsonString == null || jsonString.trim().length() == 0) {
			return;
		}
		JSONArray jsonArray = getJsonArray(browseDataListKey);
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Non-object entries come back null from optJSONObject and are dropped, so the
				// list can be shorter than the array.
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					browseData.add(new UserCommodityInfo(jsonObject));
				}
			}
		}
		nextCommodityIndex = getString(nextCommodityIndexKey);
	}

	public List<UserCommodityInfo> getBrowseData() {
		return browseData;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}

}
