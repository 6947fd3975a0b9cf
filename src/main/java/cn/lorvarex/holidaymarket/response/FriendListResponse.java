/*
 * Builds a list of UserInfo from "friend_info_list" once, in the constructor. A null or blank
 * reply leaves the list empty, and setFriends can replace it later.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListResponse extends BaseResponse {
	private static final String KEY_FRIEND_INFO_LIST = "friend_info_list";
	/**
	 * Initialised here, so the list exists even when parsing is skipped.
	 */
	private List<UserInfo> friends = new ArrayList<UserInfo>();

	public FriendListResponse(String responseStr) throws JSONException {
		super(responseStr);
		
		// Whitespace-only input is treated like null, for example "\n" trims to length 0.
		if (responseStr != null && responseStr.trim().length() != 0) {
			JSONArray friendsJsonArray = getJsonArray(KEY_FRIEND_INFO_LIST);
			if (friendsJsonArray != null) {
				for (int i = 0; i < friendsJsonArray.length(); i++) {
					JSONObject userJsonObject = friendsJsonArray
							.optJSONObject(i);
					// Array slots that are not objects are left out.
					if (userJsonObject != null) {
						UserInfo userInfo = new UserInfo(userJsonObject);
						friends.add(userInfo);
					}
				}
			}
		
		}

	}

	public List<UserInfo> getFriends() {
		return friends;
	}

	public void setFriends(List<UserInfo> friends) {
		this.friends = friends;
	}






}
