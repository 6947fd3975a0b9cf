/*
 * Asks the LBS search endpoint for commodities near a point. Latitude and longitude are set as
 * strings through separate setters after construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class LbsCommodityRequest extends BaseApiRequest {
    private final static String KEY_LATITUDE = "latitude";
    private final static String KEY_LONGITUDE = "longitude";

    public LbsCommodityRequest(Context context) {
        super("API_ID_REQUEST_LBS_COMMODITY",
        		"/commodity/LBS_search", context);
    }
	
	/**
	 * Calling a setter again replaces the earlier value under the same key.
	 */
	public void setLatitude(String latitude){
		putParam(KEY_LATITUDE, latitude);
	}
	public void setLongitude(String longitude){
		putParam(KEY_LONGITUDE, longitude);
	}
}
