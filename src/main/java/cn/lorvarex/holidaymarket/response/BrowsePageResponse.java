/*
 * Reads one page of UserCommodityInfo items from "browse_data_list" and the next-page cursor from
 * "next_commodity_index", both in the constructor. The results are exposed only through getters
 * and cannot be replaced later.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePageResponse extends BaseResponse {
	private static final String KEY_BROWSE_DATA_LIST = "browse_data_list";
	private static final String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
	private List<UserCommodityInfo> browseItems;
	private String nextCommodityIndex;
	
	public BrowsePageResponse(String responseStr) throws JSONException {
		super(responseStr);
		// Set before the guard, so a null reply leaves an empty list and a "" cursor.
		browseItems = new ArrayList<UserCommodityInfo>();
		nextCommodityIndex = "";
		if(responseStr != null) {
			JSONArray array = getJsonArray(KEY_BROWSE_DATA_LIST);
			if(array != null) {
				for(int i=0;i<array.length();i++) {
					JSONObject object = array.optJSONObject(i);
					// Non-object slots are dropped: [obj, null, obj] yields two items.
					if(object != null) {
						browseItems.add(new UserCommodityInfo(object));
					}
				}
			}
			
			// Read even when the list key is absent, so the cursor can be set while the list stays
			// empty.
			nextCommodityIndex = this.getString(KEY_NEXT_COMMODITY_INDEX);
		}
	}
	
	public List<UserCommodityInfo> getBrowseItems() {
		return browseItems;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}
	
	

}
