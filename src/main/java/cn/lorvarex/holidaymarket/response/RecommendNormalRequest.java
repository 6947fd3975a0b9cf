/*
 * Requests the full form of recommended commodities for one commodity id, with is_simple fixed at
 * "0"; RecommendSimpleRequest uses the same path with "1".
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/*
 * 推荐控制器(正常)时请求參數类
 * */
public class RecommendNormalRequest extends BaseApiRequest {
	private static final String IS_SIMPLE_KEY = "is_simple";
	private static final String COMMODITY_ID_KEY = "commodity_id";
	private static final String NEXT_COMMODITY_INDEX_KEY = "next_commodity_index";

	public void setCommodityId(String commodity_id) {
		putParam(COMMODITY_ID_KEY, commodity_id);
	}

	/**
	 * Only this normal variant carries a paging index.
	 */
	public void setNextCommodityIndex(String next_commodity_index) {
		putParam(NEXT_COMMODITY_INDEX_KEY, next_commodity_index);
	}

	public RecommendNormalRequest(Context context) {
		super("API_ID_REQUEST_RECOMMEND_COMMODITIES_NORMAL", "/commodity/recommended_commodities", context);
		putParam(IS_SIMPLE_KEY, "0");
	}
}
