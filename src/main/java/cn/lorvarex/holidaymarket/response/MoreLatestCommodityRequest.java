/*
 * Loads the next batch of homepage commodities, starting at the index passed to
 * setNextCommodityIndex and sent as next_commodity_index.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreLatestCommodityRequest extends BaseApiRequest {
   
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
	
	public MoreLatestCommodityRequest(Context context){
		super("API_ID_REQUEST_MORE_LATEST_COMMODITY_INFO", 
				"/commodity/homepage_load", context);
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
	
}
