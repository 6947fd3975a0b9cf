/*
 * Builds the request that fetches every category; it sets no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CategoryListRequest extends BaseApiRequest {

    public CategoryListRequest(Context context) {
        super("API_ID_REQUEST_GET_ALL_CAGEGORY_INFO", "/commodity/category_get_all", context);
    }
}
