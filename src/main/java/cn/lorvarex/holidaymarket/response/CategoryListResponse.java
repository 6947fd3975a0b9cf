/*
 * Turns the "category_list" array of a reply into SortInfo objects. The list starts empty and
 * stays empty when the input is blank or the array is absent.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.SortInfo;

public class CategoryListResponse extends BaseResponse {

    private static final String categoryListKey = "category_list";

    private List<SortInfo> categories;

    public CategoryListResponse(String jsonStr) throws JSONException {
        super(jsonStr);
        this.categories = new ArrayList<SortInfo>();

        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return;
        }

        JSONArray categoryListJSONArray = getJsonArray(categoryListKey);

        // A missing array ends the constructor early instead of raising an error, leaving the list
        // empty.
        if (categoryListJSONArray == null) {
            return;
        }

        for (int i = 0; i < categoryListJSONArray.length(); i++) {
            // Entries that are not JSON objects come back as null and are skipped.
            JSONObject jsonObject = categoryListJSONArray.optJSONObject(i);
            if (jsonObject != null) {
                SortInfo sortInfo = new SortInfo(jsonObject);
                categories.add(sortInfo);
            }
        }

    }

    public List<SortInfo> getCategories() {
        return categories;
    }

    /**
     * Swaps the whole list, so later getCategories calls return exactly the list passed in, null
     * included.
     */
    public void setCategories(List<SortInfo> categories) {
        this.categories = categories;
    }


}
