/*
 * Builds the homepage local refresh request, filtered by a city name that setCity adds as the city
 * parameter.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class LocalCommodityRequest extends BaseApiRequest {
	private final static String KEY_CITY = "city";

	public LocalCommodityRequest(Context context){
		super("API_REQUEST_LOCAL_COMMODITY_INFO", 
				"/commodity/homepage_local_refresh", context);
	}
	
	public void setCity(String cityName){
		putParam(KEY_CITY, cityName);
	}
	
}
