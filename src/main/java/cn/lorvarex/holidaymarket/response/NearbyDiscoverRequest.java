/*
 * Builds the nearby-discovery request; it sets no parameters and has no setters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 品分类里面周围列表请求时请求參數类
 */
public class NearbyDiscoverRequest extends BaseApiRequest {

	public NearbyDiscoverRequest(Context context) {
		super("API_ID_REQUEST_NEARBY_FROM_DISCOVER", "",
				context);
	}

}
