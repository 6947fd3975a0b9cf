/*
 * Asks the request_id_code endpoint to issue an identification code for the phone number given to
 * setPhoneNo.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class RequestIdCodeRequest extends BaseApiRequest {
    private final static String KEY_PHONE_NO = "phone_no";

    public RequestIdCodeRequest(Context context) {
        super("API_ID_REQUEST_ID_CODE",
        		"/user/request_id_code", context);
    }
	
	public void setPhoneNo(String phoneNo){
		putParam(KEY_PHONE_NO, phoneNo);
	}
}
