/*
 * Parses a response whose category_list array holds one object per main category. After the
 * BaseResponse constructor has read the JSON, each object is wrapped as a MainCategory in array
 * order.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.MainCategory;

/**
 * The whole category tree: main categories from category_list, each with its sub-categories.
 */
public class CategoryEvent extends BaseResponse {

    private static final String categoryListKey = "category_list";

    private List<MainCategory> categories = new ArrayList<MainCategory>();

    public CategoryEvent(String jsonStr) throws JSONException {
        super(jsonStr);
        JSONArray array = getJsonArray(categoryListKey);
        // A missing category_list leaves the list empty rather than failing.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a non-object entry, and that entry is skipped, so a
            // list holding one object and the number 5 yields one category.
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                categories.add(new MainCategory(jsonObject));
            }
        }
    }

    public List<MainCategory> getCategories() {
        return categories;
    }
}
