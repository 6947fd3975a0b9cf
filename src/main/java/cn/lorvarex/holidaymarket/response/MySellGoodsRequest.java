/*
 * Fixes status at "0" on construction; the seek and sold requests share this path with "2" and
 * "1".
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/*
 * 我的“我想卖”列表时请求參數类
 * */
public class MySellGoodsRequest extends BaseApiRequest {
	private static final String STATUS_KEY = "status";

	public MySellGoodsRequest(Context context) {
		super("API_ID_REQUEST_MY_SELL_GOODS",
				"/commodity/my_commodities_refresh", context);
		putParam(STATUS_KEY, "0");
	}
}
