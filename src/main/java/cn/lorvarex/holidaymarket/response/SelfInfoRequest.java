/*
 * Requests self_info_get on the user path, adding no parameters itself.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class SelfInfoRequest extends BaseApiRequest {
	public SelfInfoRequest(Context context) {
		super("API_ID_REQUEST_SELF_INFO", "/user/self_info_get", context);
	}
}
