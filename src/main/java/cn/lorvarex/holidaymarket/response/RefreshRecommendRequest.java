/*
 * Builds the recommended_commodity_refresh request; unlike the load-more request it carries no
 * paging index.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 推荐分类刷新请求
 */
public class RefreshRecommendRequest extends BaseApiRequest {

	public RefreshRecommendRequest(Context context) {
		super("API_ID_REQUEST_REFRESH_RECOMMEND_COMMODITY_INFO", "/commodity/recommended_commodity_refresh", context);
	}

}
