/*
 * Parses browse_info_list into UserCommodityInfo objects once, in the constructor, while the
 * distance, last-page flag, recent values and refresh timestamp are fetched by key through
 * getString each time their getters run rather than being stored. So only the list depends on the
 * constructor having gone past its early return.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品浏览标准应答 数据结构
 */
public class BrowseInfoResponse2 extends BaseResponse {
	private static final String farthestDistanceKey = "farthest_distance";
	private static final String lastFlgKey = "last_flg";
	private static final String browseInfoListKey = "browse_info_list";
	private List<UserCommodityInfo> browseInfos = new ArrayList<UserCommodityInfo>();
	
	private static final String recentFarthestDistanceKey = "recent_farthest_distance";
	private static final String recentLastFlgKey = "recent_last_flg";
	private static final String refreshTimestampKey = "refresh_timestamp";
	
	public BrowseInfoResponse2(String jsonString) throws JSONException {
		super(jsonString);
		//解析list
		if (jsonString == null || jsonString.trim().length() == 0) {
			// Null or whitespace-only text stops here and getBrowseInfos returns an empty list;
			// the key-based getters still query BaseResponse.
			return;
		}
		JSONArray array = this.getJsonArray(browseInfoListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Non-object array entries come back null from optJSONObject and are left out of
				// browseInfos.
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					this.browseInfos.add(new UserCommodityInfo(obj));
				}
			}
		}
	}
	
	public List<UserCommodityInfo> getBrowseInfos() {
		return this.browseInfos;
	}
	
	public String getFarthestDistance() {
		return this.getString(farthestDistanceKey);
	}
	
	// "-1" 表示最后一页
	public boolean isLastFlg() {
		// Putting the literal first means a missing flag gives false instead of throwing; "-1"
		// gives true, "0" or "1" gives false.
		return "-1".equals(this.getString(lastFlgKey));
	}
	
	public String getRecentFarthestDistance() {
		return this.getString(recentFarthestDistanceKey);
	}
	
	public String getRecentLastFlg() {
		return this.getString(recentLastFlgKey);
	}
	
	public String getRefreshTimestamp() {
		return this.getString(refreshTimestampKey);
	}
}
