/*
 * Requests the next page of a commodity search on search_load; each setter stores one criterion
 * under its key through putParam.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 搜索请求时候请求參數类
 */
public class MoreSearchRequest extends BaseApiRequest {
	private static final String CATEGORY_MAIN_KEY = "category_main";
	private static final String CATEGORY_SUB_KEY = "category_sub";
	private static final String KEYWORD_KEY = "keyword";
	private static final String NEXT_COMMODITY_INDEX_KEY = "next_commodity_index";

	public MoreSearchRequest(Context context) {
		super("API_ID_REQUEST_MORE_SEARCH", "/commodity/search_load", context);
	}

	public void setCategoryMain(String category_main) {
		putParam(CATEGORY_MAIN_KEY, category_main);
	}

	public void setCategorySub(String category_sub) {
		putParam(CATEGORY_SUB_KEY, category_sub);
	}

	public void setKeyword(String keyword) {
		putParam(KEYWORD_KEY, keyword);
	}

	/**
	 * The paging position for the next batch. Together with the keyword and category setters it
	 * makes up the load request, and SortSearchRequest takes a range in its place.
	 */
	public void setNextCommodityIndex(String next_commodity_index) {
		putParam(NEXT_COMMODITY_INDEX_KEY, next_commodity_index);
	}
}
