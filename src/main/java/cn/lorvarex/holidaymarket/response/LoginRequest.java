/*
 * Builds the login request from a phone number, an identification code and a client id. Each is
 * added as a string parameter by its own setter, which must run before getBody is called.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class LoginRequest extends BaseApiRequest {
	private final static String KEY_PHONE_NO = "phone_no";
	private final static String KEY_IDENTIFICATION_CODE = "identification_code";
	private final static String KEY_CLIENT_ID = "client_id";
	
	public LoginRequest(Context context) {
		super("API_ID_REQUEST_LOGIN",
				"/user/login", context);
	}

	public void setPhoneNo(String phoneNo) {
		putParam(KEY_PHONE_NO, phoneNo);
	}
	
	public void setIdentificationCode(String idCode){
		putParam(KEY_IDENTIFICATION_CODE, idCode);
	}
	
	public void setClientId(String clientId){
		putParam(KEY_CLIENT_ID, clientId);
	}
}
