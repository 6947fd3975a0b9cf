/*
 * Builds a profile edit request. Each setter stores one field (avatar, nickname, sex, signature or
 * address) as a string, and this class adds nothing that a caller has not set.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 个人资料编辑请求
 */
public class UserInfoEditRequest extends BaseApiRequest {

	private static final String AVATAR_KEY = "avatar";
	private static final String NICK_NAME_KEY = "nick_name";
	private static final String SEX_KEY = "sex";
	private static final String SIGNATURE_KEY = "signature";
	private static final String ADDRESS_KEY = "address";

	public UserInfoEditRequest(Context context) {
		super("API_ID_REQUEST_USERINFO_EDIT", "/user/info_edit", context);
	}

	public void setAvatar(String avatar) {
		putParam(AVATAR_KEY, avatar);
	}

	public void setNickName(String nick_name) {
		putParam(NICK_NAME_KEY, nick_name);
	}

	/**
	 * Sex is sent as whatever string the caller gives; no values are checked here.
	 */
	public void setSex(String sex) {
		putParam(SEX_KEY, sex);
	}

	public void setSignature(String signature) {
		putParam(SIGNATURE_KEY, signature);
	}

	public void setAddress(String address) {
		putParam(ADDRESS_KEY, address);
	}
}
