/*
 * Requests detail for one commodity, sending the commodity id and the relationship, both fixed at
 * construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class GoodsDetailRequest extends BaseApiRequest {
	private final static String KEY_COMMODITY_ID = "commodity_id";
	private final static String KEY_RELATIONSHIP = "relationship";

	public GoodsDetailRequest(Context context, String commodityId,
			String relationship) {
		super("API_ID_REQUEST_GOODS_DETAIL_INFO",
				"/commodity/detail", context);
		// A null value leaves its key out, since put with null removes it.
		putParam(KEY_COMMODITY_ID, commodityId);
		putParam(KEY_RELATIONSHIP, relationship);
	}
}
