/*
 * Loads more local homepage commodities for a city, continuing from a next commodity index. Both
 * values are set by setters and sent as city and next_commodity_index.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreLocalCommodityRequest extends BaseApiRequest {
	
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
	private final static String KEY_CITY = "city";
	
	public MoreLocalCommodityRequest(Context context){
		super("API_ID_REQUEST_MORE_LOCAL_COMMODITY_INFO", 
				"/commodity/homepage_local_load", context);
	}

	public void setCity(String cityName){
		putParam(KEY_CITY, cityName);
	}
	
	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
	
}
