/*
 * Builds the request for the system message_get endpoint, adding no parameters itself.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MessageGetRequest extends BaseApiRequest {
	public MessageGetRequest(Context context) {
		super("API_ID_REQUEST_MSG_GET", "/system/message_get", context);
	}
}
