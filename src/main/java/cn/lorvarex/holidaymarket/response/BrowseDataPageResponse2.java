/*
 * Parses one page of browse results. After super has parsed the text, the constructor reads the
 * "browse_data_list" array into UserCommodityInfo items and reads the "next_commodity_index"
 * string, using BaseResponse's getJsonArray and getString. Callers read both values through the
 * getters once construction has finished.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

public class BrowseDataPageResponse2 extends BaseResponse {

    private static final String browseDataListKey = "browse_data_list";
    private static final String nextCommodityIndexKey = "next_commodity_index";

    private List<UserCommodityInfo> browseItems;
    private String nextCommodityIndex;

    public BrowseDataPageResponse2(String jsonStr) throws JSONException {
        super(jsonStr);
        this.browseItems = new ArrayList<UserCommodityInfo>();
        // These defaults stay in place for null or blank input, so the getters then return an
        // empty list and an empty string rather than null.
        this.nextCommodityIndex = "";

        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return;
        }

        JSONArray browseDataJSONArray = getJsonArray(browseDataListKey);

        if (browseDataJSONArray != null) {
            for (int i = 0; i < browseDataJSONArray.length(); i++) {
                // optJSONObject yields null for entries that are not objects, and those entries
                // are skipped, so the list can be shorter than the array.
                JSONObject jsonObject = browseDataJSONArray.optJSONObject(i);
                if (jsonObject != null) {
                    UserCommodityInfo item = new UserCommodityInfo(jsonObject);
                    this.browseItems.add(item);
                }
            }

        }

        this.nextCommodityIndex = getString(nextCommodityIndexKey);
    }

    public List<UserCommodityInfo> getBrowseItems() {
        return browseItems;
    }

    public String getNextCommodityIndex() {
        return nextCommodityIndex;
    }

}
