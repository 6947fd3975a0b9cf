/*
 * Asks for the user's commodity list with status "2"; the sell and sold requests use the same path
 * with "0" and "1".
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 我的“我想要”列表请求时候请求參數类
 */
public class MySeekGoodsRequest extends BaseApiRequest {
	private static final String STATUS_KEY = "status";

	public MySeekGoodsRequest(Context context) {
		super("API_ID_REQUEST_MY_SEEK_GOODS", "/commodity/my_commodities_refresh", context);
		putParam(STATUS_KEY, "2");
	}
	
}
