/*
 * Starts a commodity search on search_refresh; the setters store the keyword, the main and sub
 * category and a range, each under its own key.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 搜索请求时候请求參數类
 */
public class SortSearchRequest extends BaseApiRequest {

	static final private String KEYWORD_KEY = "keyword";
	static final private String CATEGORY_MAIN_KEY = "category_main";
	static final private String CATEGORY_SUB_KEY = "category_sub";
	static final private String RANGE_KEY = "range";

	public SortSearchRequest(Context context) {
		super("API_ID_REQUEST_SORT_SHERCH", "/commodity/search_refresh", context);
	}

	public void setKeyword(String keyword) {
		putParam(KEYWORD_KEY, keyword);
	}

	public void setCategoryMain(String category_main) {
		putParam(CATEGORY_MAIN_KEY, category_main);
	}

	public void setCategorySub(String category_sub) {
		putParam(CATEGORY_SUB_KEY, category_sub);
	}

	/**
	 * The range is passed through as text; MoreSearchRequest, on search_load, takes a paging index
	 * in its place.
	 */
	public void setRange(String range) {
		putParam(RANGE_KEY, range);
	}
}
