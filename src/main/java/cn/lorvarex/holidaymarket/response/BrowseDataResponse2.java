/*
 * Parses the same "browse_data_list" and "next_commodity_index" fields as BrowseDataPageResponse2
 * into a list of UserCommodityInfo and a cursor string. Unlike that class, it lets callers replace
 * the list afterwards through setBrowseItems.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

public class BrowseDataResponse2 extends BaseResponse {

    private static final String browseDataListKey = "browse_data_list";
    private static final String nextCommodityIndexKey = "next_commodity_index";

    private List<UserCommodityInfo> browseItems;
    private String nextCommodityIndex;

    public BrowseDataResponse2(String jsonStr) throws JSONException {
        super(jsonStr);

        this.browseItems = new ArrayList<UserCommodityInfo>();
        this.nextCommodityIndex = "";

        // Only null skips parsing. An empty or whitespace-only string still reaches getJsonArray
        // and getString, whereas BrowseDataPageResponse2 stops on blank input.
        if (jsonStr != null) {
            JSONArray browseDataJSONArray = getJsonArray(browseDataListKey);

            if (browseDataJSONArray != null) {
                for (int i = 0; i < browseDataJSONArray.length(); i++) {
                    // Entries that are not objects give null from optJSONObject and are dropped.
                    JSONObject jsonObject = browseDataJSONArray.optJSONObject(i);
                    if (jsonObject != null) {
                        UserCommodityInfo item = new UserCommodityInfo(jsonObject);
                        this.browseItems.add(item);
                    }
                }

            }

            this.nextCommodityIndex = getString(nextCommodityIndexKey);

        }
    }

    public List<UserCommodityInfo> getBrowseItems() {
        return browseItems;
    }

    /**
     * Replaces the list reference itself, so passing null makes getBrowseItems return null.
     */
    public void setBrowseItems(List<UserCommodityInfo> browseItems) {
        this.browseItems = browseItems;
    }

    public String getNextCommodityIndex() {
        return nextCommodityIndex;
    }


}
