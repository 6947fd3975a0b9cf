/*
 * Loads more of the user's own commodities from the shared my_commodities_load path, with status
 * fixed at 0. The starting point comes from setNextCommodityIndex.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreSellGoodsRequest extends BaseApiRequest{
    private final static String KEY_STATUS = "status";
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";

	public MoreSellGoodsRequest(Context context) {
		super("API_ID_REQUEST_MORE_MY_SELL_GOODS",
				"/commodity/my_commodities_load", context);
		putParam(KEY_STATUS, "0");
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
}
