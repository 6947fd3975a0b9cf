/*
 * Requests the collection_refresh list of commodities; it adds no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/*
 * 我的喜欢列表时请求參數类
 * */
public class MyLikeGoodsRequest extends BaseApiRequest {

	public MyLikeGoodsRequest(Context context) {
		super("API_ID_REQUEST_MY_LIKE_GOODS", "/commodity/collection_refresh", context);
	}

}
