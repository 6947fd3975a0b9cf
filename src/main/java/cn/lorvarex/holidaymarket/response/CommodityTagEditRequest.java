/*
 * Builds the tag edit request; callers set the commodity id and the tag list, and the tags are
 * sent as a JSON array.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

public class CommodityTagEditRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String tagListKey = "tag_list";

    public CommodityTagEditRequest(Context context) {
        super("API_ID_REQUEST_EDIT_TAG", "/commodity/tag_edit", context);
    }

    public void setCommodityId(String commodityId) {
        putParam(commodityIdKey, commodityId);
    }

    public void setTagList(List<String> tags) {
        // JSONArray takes the tags in list order; for example, ["a", "b"] becomes a two-element
        // array.
        JSONArray jsonArray = new JSONArray(tags);
        putParam(tagListKey, jsonArray);
    }

}
