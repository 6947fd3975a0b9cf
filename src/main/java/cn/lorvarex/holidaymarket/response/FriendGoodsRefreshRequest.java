/*
 * Requests the commodity homepage_refresh endpoint with no parameters beyond the common body
 * fields.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendGoodsRefreshRequest extends BaseApiRequest{

	public FriendGoodsRefreshRequest(Context context) {
		super("API_ID_REQUEST_GOODS_FROM_FRIEND",
				"/commodity/homepage_refresh", context);
	}

}
