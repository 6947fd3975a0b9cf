/*
 * Refreshes the official release commodity list, with no parameters beyond the common body fields.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class OfficialReleaseRefreshRequest extends BaseApiRequest {

	public OfficialReleaseRefreshRequest(Context context) {
		super("API_ID_REQUEST_GOODS_FROM_HOLIDAY",
        		"/commodity/official_release_refresh", context);
	}

}
