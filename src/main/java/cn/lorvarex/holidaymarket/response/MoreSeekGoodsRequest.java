/*
 * Loads more of the user's own commodities with status fixed at 2. The sell and sold requests use
 * the same path with status 0 and 1.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreSeekGoodsRequest extends BaseApiRequest {
    private final static String KEY_STATUS = "status";
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";

	public MoreSeekGoodsRequest(Context context) {
		super("API_ID_REQUEST_MORE_MY_SEEK_GOODS",
				"/commodity/my_commodities_load", context);
		// Set in the constructor, so every instance of this class sends status 2.
		putParam(KEY_STATUS, "2");
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
}
