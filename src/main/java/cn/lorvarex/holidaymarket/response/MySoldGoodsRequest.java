/*
 * Fixes status at "1" on construction; the sell and seek requests share this path with "0" and
 * "2".
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/*
 * 我的“已售列表”列表时参数类
 * */
public class MySoldGoodsRequest extends BaseApiRequest {
	private static final String STATUS_KEY = "status";

	public MySoldGoodsRequest(Context context) {
		super("API_ID_REQUEST_MY_SOLD_GOODS",
				"/commodity/my_commodities_refresh", context);
		putParam(STATUS_KEY, "1");
	}
}
