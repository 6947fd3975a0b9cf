/*
 * Builds the homepage LBS search request. Latitude and longitude are set as strings after
 * construction, and each setter call overwrites the previous value.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class LbsSummaryRequest extends BaseApiRequest{
    private final static String KEY_LATITUDE = "latitude";
    private final static String KEY_LONGITUDE = "longitude";
	
	public LbsSummaryRequest(Context context){
		super("API_ID_REQUEST_LBS_SUMMARY_INFO",
				"/commodity/homepage_LBS_search", context);
	}
	
	public void setLatitude(String latitude){
		putParam(KEY_LATITUDE, latitude);
	}
	public void setLongitude(String longitude){
		putParam(KEY_LONGITUDE, longitude);
	}
}
