/*
 * Builds a nearby-people query; callers supply the user id and coordinates as strings through the
 * setters, and putParam writes each under its own key.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class NearbyPeopleRequest extends BaseApiRequest {
	private String cachedLatitude;
	private String cachedLongitude;
	private String cachedUserId;

	private static final String USER_ID_KEY = "user_id";
	private static final String LATITUDE_KEY = "latitude";
	private static final String LONGITUDE_KEY = "longitude";

	/**
	 * Latitude and longitude are passed through as text, with no parsing or range check here.
	 */
	public void setLatitude(String latitude) {
		putParam(LATITUDE_KEY, latitude);
	}

	public void setLongitude(String longitude) {
		putParam(LONGITUDE_KEY, longitude);
	}

	public void setUserId(String userId) {
		putParam(USER_ID_KEY, userId);
	}

	public NearbyPeopleRequest(Context context) {
		super("API_ID_REQUEST_NEARBY_PEOPLE", "/test/near", context);
	}
}
