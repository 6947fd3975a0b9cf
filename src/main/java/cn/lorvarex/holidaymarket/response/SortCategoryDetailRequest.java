/*
 * Requests one category's details; the caller passes the category id as a string through
 * setCategoryId, which stores it under category_id.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 品分类详情请求
 */
public class SortCategoryDetailRequest extends BaseApiRequest {
	static final private String CATEGORY_ID_KEY = "category_id";

	public SortCategoryDetailRequest(Context context) {
		super("API_ID_REQUEST_SORT_DETAIL_INFO", "/commodity/category_get", context);
	}

	public void setCategoryId(String category_id) {
		putParam(CATEGORY_ID_KEY, category_id);
	}
}
