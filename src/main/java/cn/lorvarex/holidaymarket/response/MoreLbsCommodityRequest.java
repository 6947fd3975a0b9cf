/*
 * Loads further commodities from the LBS load endpoint. Besides latitude and longitude, the caller
 * supplies the farthest distance, the recent farthest distance, a recent last flag and a refresh
 * timestamp, all as strings.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreLbsCommodityRequest extends BaseApiRequest {
    private final static String KEY_LATITUDE = "latitude";
    private final static String KEY_LONGITUDE = "longitude";
    private final static String KEY_FARTHEST_DISTANCE = "farthest_distance";
    private final static String KEY_RECENT_FARTHEST_DISTANCE = "recent_farthest_distance";
    private final static String KEY_RECENT_LAST_FLG = "recent_last_flg";
    private final static String KEY_REFRESH_TIMESTAMP = "refresh_timestamp";

	public MoreLbsCommodityRequest(Context context) {
		super("API_ID_REQUEST_MORE_LBS_COMMODITY",
				"/commodity/LBS_load", context);
	}

	/**
	 * Each setter stores a string under its own key; any setter that is not called leaves its key
	 * out of request_param.
	 */
	public void setLatitude(String latitude){
		putParam(KEY_LATITUDE, latitude);
	}
	
	public void setLongitude(String longitude){
		putParam(KEY_LONGITUDE, longitude);
	}
	
	public void setFarthestDistance(String distance){
		putParam(KEY_FARTHEST_DISTANCE, distance);
	}
	public void setRecentFarthestDistance(String distance){
		putParam(KEY_RECENT_FARTHEST_DISTANCE, distance);
	}
	public void setRecentLastFlg(String flg){
		putParam(KEY_RECENT_LAST_FLG, flg);
	}
	public void setRefreshTimestamp(String timestamp){
		putParam(KEY_REFRESH_TIMESTAMP, timestamp);
	}
}
