/*
 * Turns each object in user_list into a UserInfo, keeping array order.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListResponse extends BaseResponse {
	private static final String USER_LIST_KEY = "user_list";
	private List<UserInfo> users = new ArrayList<>();

	public UserListResponse(String response) throws JSONException {
		super(response);
		// A failed or empty reply leaves response_param null, so the array is null here and the
		// list stays empty.
		JSONArray array = getJsonArray(USER_LIST_KEY);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					UserInfo user = new UserInfo(obj);
					users.add(user);
				}
			}
		}
	}

	/**
	 * Returns the array as JSON text, or null when the reply failed.
	 */
	public String getUserListRaw() {
		return getString(USER_LIST_KEY);
	}

	public List<UserInfo> getUsers() {
		return users;
	}
}
