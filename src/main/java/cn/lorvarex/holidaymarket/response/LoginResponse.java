/*
 * Wraps a login reply. The constructor builds one UserProfile from "user_info" and stores it. The
 * access token and the IM sub-account and VoIP credentials are not kept in fields. Each getter
 * reads them again through the base getString on every call.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
	public static final String STATUS_CODE = "10040";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_IM_SUB_ACCOUNT_SID = "im_sub_account_sid";
	private static final String KEY_IM_SUB_ACCOUNT_TOKEN = "im_sub_account_token";
	private static final String KEY_IM_VOIP_ACCOUNT = "im_voip_account";
	private static final String KEY_IM_VOIP_PWD = "im_voip_pwd";
	private static final String KEY_USER_INFO = "user_info";
	private UserProfile userInfo;

	public LoginResponse(String responseStr) throws JSONException {
		super(responseStr);
		
		JSONObject userInfoJsonObject = getJsonObject(KEY_USER_INFO);
		// Built with no null check, so userInfo always holds a UserProfile once construction
		// succeeds.
		userInfo = new UserProfile(userInfoJsonObject);
	}

	public String getAccessToken() {
		// Nothing is cached, and each call looks the key up again in the parsed reply.
		return getString(KEY_ACCESS_TOKEN);
	}

	public String getImSubAccountSid() {
		return getString(KEY_IM_SUB_ACCOUNT_SID);
	}

	public String getImSubAccountToken() {
		return getString(KEY_IM_SUB_ACCOUNT_TOKEN);
	}

	public String getImVoipAccount() {
		return getString(KEY_IM_VOIP_ACCOUNT);
	}

	public String getImVoipPwd() {
		return getString(KEY_IM_VOIP_PWD);
	}

	public UserProfile getUserInfo() {
		return userInfo;
	}







}
