/*
 * Turns a reply into a list of UserCommodityInfo items taken from "browse_info_list" and built
 * once in the constructor. The distance, last-page flag and refresh timestamp are not stored. Each
 * of their getters calls the base getString again on every call.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseInfoResponse extends BaseResponse {
	private static final String KEY_FARTHEST_DISTANCE = "farthest_distance";
	private static final String KEY_LAST_FLG = "last_flg";
	private static final String KEY_BROWSE_INFO_LIST = "browse_info_list";
	private static final String KEY_RECENT_FARTHEST_DISTANCE = "recent_farthest_distance";
	private static final String KEY_RECENT_LAST_FLG = "recent_last_flg";
	private static final String KEY_REFRESH_TIMESTAMP = "refresh_timestamp";
	private List<UserCommodityInfo> browseItems;
	
	public BrowseInfoResponse(String responseStr) throws JSONException {
		super(responseStr);
		// Created before the guard, so getBrowseItems returns an empty list for a null or blank
		// reply.
		browseItems = new ArrayList<UserCommodityInfo>();
		// Whitespace-only input counts as empty: "  " trims to length 0, and the list lookup is
		// skipped.
		if(responseStr != null && responseStr.trim().length() != 0) {
			JSONArray browseDataListArray = getJsonArray(KEY_BROWSE_INFO_LIST);
			if(browseDataListArray != null) {
				for(int i=0;i<browseDataListArray.length();i++) {
					JSONObject itemObject = browseDataListArray.optJSONObject(i);
					// Entries that are not JSON objects are skipped rather than added as
					// placeholders.
					if(itemObject != null) {
						UserCommodityInfo item = new UserCommodityInfo(itemObject);
						browseItems.add(item);
					}
				}
			}

		}
	}
	
	public List<UserCommodityInfo> getBrowseItems() {
		return browseItems;
	}

	public String getFarthestDistance() {
		return getString(KEY_FARTHEST_DISTANCE);
	}

	/**
	 * Only the exact string "-1" counts as last. Any other value, such as "1" or "", reads as not
	 * last.
	 */
	public boolean isLast() {
		return "-1".equals(getString(KEY_LAST_FLG));
	}

	public String getRecentFarthestDistance() {
		return getString(KEY_RECENT_FARTHEST_DISTANCE);
	}

	/**
	 * Hands back the raw recent flag string. Unlike isLast, it does no comparison.
	 */
	public String getRecentLastFlg() {
		return getString(KEY_RECENT_LAST_FLG);
	}

	public String getRefreshTimestamp() {
		return getString(KEY_REFRESH_TIMESTAMP);
	}

}
