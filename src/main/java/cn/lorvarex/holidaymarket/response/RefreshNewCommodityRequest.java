/*
 * Builds the new_commodity_refresh request on the commodity path; no parameters are added here.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 最新分类刷新请求
 */
public class RefreshNewCommodityRequest extends BaseApiRequest {

	public RefreshNewCommodityRequest(Context context) {
		super("API_ID_REQUEST_REFRESH_NEW_COMMODITY_INFO", "/commodity/new_commodity_refresh", context);
	}

}
