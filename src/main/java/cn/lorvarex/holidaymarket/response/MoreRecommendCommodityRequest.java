/*
 * Requests a further page of recommended commodities; the caller sets the paging position with
 * setNextCommodityIndex, which stores it under next_commodity_index.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreRecommendCommodityRequest extends BaseApiRequest {
	private static final String NEXT_COMMODITY_INDEX_KEY = "next_commodity_index";

	public MoreRecommendCommodityRequest(Context context) {
		super("API_ID_REQUEST_MORE_RECOMMEND_COMMODITY_INFO", "/commodity/recommended_commodity_load", context);
	}

	public void setNextCommodityIndex(String next_commodity_index) {
		putParam(NEXT_COMMODITY_INDEX_KEY, next_commodity_index);
	}

}
