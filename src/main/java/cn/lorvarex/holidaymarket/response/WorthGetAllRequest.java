/*
 * Requests the worth_get_all endpoint, sending only the common body fields.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class WorthGetAllRequest extends BaseApiRequest {

	public WorthGetAllRequest(Context context) {
		super("API_ID_REQUEST_GET_ALL_WORTH_COMMODITY_ID_INFO",
				"/commodity/worth_get_all", context);
	}

}
