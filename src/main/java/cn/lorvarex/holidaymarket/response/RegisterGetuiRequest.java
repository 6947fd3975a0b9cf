/*
 * Sends a client id, which setClientId stores under client_id; the constructor adds no other
 * parameters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class RegisterGetuiRequest extends BaseApiRequest{
	private static final String CLIENT_ID_KEY = "client_id";
	
	public RegisterGetuiRequest(Context context) {
		super("API_ID_REGIST_GETUI_CLIENT_ID", "", context);
	}
	
	public void setClientId(String clientId) {
		putParam(CLIENT_ID_KEY, clientId);
	}
}
