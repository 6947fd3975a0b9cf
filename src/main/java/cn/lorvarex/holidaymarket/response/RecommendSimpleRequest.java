/*
 * Requests the simple form of recommended commodities for a commodity id. is_simple is fixed at
 * "1" on construction, and no paging index is sent.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/*
 * 推荐控制器(简易)时请求參數类
 * */
public class RecommendSimpleRequest extends BaseApiRequest {
	private static final String IS_SIMPLE_KEY = "is_simple";
	private static final String COMMODITY_ID_KEY = "commodity_id";

	public void setCommodityId(String commodity_id) {
		putParam(COMMODITY_ID_KEY, commodity_id);
	}

	public RecommendSimpleRequest(Context context) {
		super("API_ID_REQUEST_RECOMMEND_COMMODITIES_SIMPLE", "/commodity/recommended_commodities", context);
		putParam(IS_SIMPLE_KEY, "1");
	}
}
