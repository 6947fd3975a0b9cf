/*
 * Builds the logout request, which carries only the common body fields.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class LogoutRequest extends BaseApiRequest{

	public LogoutRequest(Context context) {
		super("API_ID_REQUEST_LOGOUT",
				"/user/logout", context);
	}

}
