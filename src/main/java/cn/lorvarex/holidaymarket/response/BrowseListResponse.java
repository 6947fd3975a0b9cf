/*
 * Parses one page of UserCommodityInfo items from "browse_data_list" and the cursor for the next
 * page from "next_commodity_index". The constructor fills both after BaseResponse has taken the
 * raw string. Getters read them back, and setBrowseItems swaps in another list.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseListResponse extends BaseResponse {
 
	private static final String KEY_BROWSE_DATA_LIST = "browse_data_list";
	private static final String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
	private List<UserCommodityInfo> browseItems;
	private String nextCommodityIndex;
	
	public BrowseListResponse(String responseStr) throws JSONException {
		super(responseStr);
		// Defaults are set before the null check, so a null reply gives an empty list and a ""
		// cursor.
		browseItems = new ArrayList<UserCommodityInfo>();
		nextCommodityIndex = "";
		// Only null is guarded here. An empty or blank string still goes on to the lookups below.
		if(responseStr != null) {
			JSONArray browseDataListArray = getJsonArray(KEY_BROWSE_DATA_LIST);
			if(browseDataListArray != null) {
				for(int i=0;i<browseDataListArray.length();i++) {
					JSONObject itemObject = browseDataListArray.optJSONObject(i);
					// Slots that are not JSON objects are skipped.
					if(itemObject != null) {
						UserCommodityInfo item = new UserCommodityInfo(itemObject);
						browseItems.add(item);
					}
				}
			}

			// Read whether or not the list was present, replacing the "" default with what the
			// base getString returns.
			nextCommodityIndex = this.getString(KEY_NEXT_COMMODITY_INDEX);
		}
	}
	
	public List<UserCommodityInfo> getBrowseItems() {
		return browseItems;
	}
	
	public void setBrowseItems(List<UserCommodityInfo> browseItems) {
		this.browseItems = browseItems;
	}


	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}






}
