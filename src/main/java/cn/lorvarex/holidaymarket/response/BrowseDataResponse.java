/*
 * Builds a browse page from a reply. The browse_data object supplies the target user and the
 * commodity list, and the top-level response_param supplies the next index for paging. Parsing
 * happens once in the constructor; the setters only replace the parsed values.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseDataResponse extends BaseResponse {
	private static final String BROWSE_DATA_KEY = "browse_data";
	private static final String TARGET_USER_INFO_KEY = "target_user_info";
	private static final String COMMODITY_INFO_LIST_KEY = "commodity_info_list";
	private static final String NEXT_WANT_COMMODITY_INDEX_KEY = "next_want_commodity_index";
	public BrowseDataResponse(String response) throws JSONException {
		super(response);
		// Field initializers run after super returns and before this body, so commodities is
		// already an empty list here; a null reply returns with it still empty.
		if (response == null) {
			return;
		}

		JSONObject jsonObject = getJsonObject(BROWSE_DATA_KEY);
		if (jsonObject != null) {
			JSONObject targetUserInfo = jsonObject.optJSONObject(TARGET_USER_INFO_KEY);
			if (targetUserInfo != null) {
				targetUser = new FriendRelation(targetUserInfo);
			}

			JSONArray commodityInfoList = jsonObject.optJSONArray(COMMODITY_INFO_LIST_KEY);
			if (commodityInfoList != null) {
				for (int i = 0; i < commodityInfoList.length(); i++) {
					// Entries that are not JSON objects are skipped rather than failing the parse.
					JSONObject obj = commodityInfoList.optJSONObject(i);
					if (obj != null) {
						Commodity commodity = new Commodity(obj);
						commodities.add(commodity);
					}
				}
			}
		}
		
		// This is read from response_param, not from browse_data; on a failed reply getString
		// returns null and replaces the initial value.
		nextWantCommodityIndex = getString(NEXT_WANT_COMMODITY_INDEX_KEY);
	}

	private FriendRelation targetUser;
	private List<Commodity> commodities = new ArrayList<>();
	private String nextWantCommodityIndex = "";
	
	public FriendRelation getTargetUser() {
		return targetUser;
	}
	
	public void setTargetUser(FriendRelation targetUser) {
		this.targetUser = targetUser;
	}
	
	public List<Commodity> getCommodities() {
		return commodities;
	}
	
	public void setCommodities(List<Commodity> commodities) {
		this.commodities = commodities;
	}

	public String getNextWantCommodityIndex() {
		return nextWantCommodityIndex;
	}
	
	public void setNextWantCommodityIndex(String nextWantCommodityIndex) {
		this.nextWantCommodityIndex = nextWantCommodityIndex;
	}
}
