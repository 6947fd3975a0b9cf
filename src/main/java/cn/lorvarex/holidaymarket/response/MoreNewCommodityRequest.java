/*
 * Loads the next batch from the new commodity endpoint, starting at the index passed to
 * setNextCommodityIndex.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreNewCommodityRequest extends BaseApiRequest {
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";

	public MoreNewCommodityRequest(Context context) {
		super("API_ID_REQUEST_MORE_NEW_COMMODITY_INFO",
				"/commodity/new_commodity_load", context);
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
}
