/*
 * Builds the sign-in request; its constructor supplies only the id and path.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * user/sign_in 签到
 */
public class SignInRequest extends BaseApiRequest {

	public SignInRequest(Context context) {
		super("API_ID_REQUEST_SIGN_INFO", "/user/sign_in", context);
	}
}
