/*
 * Turns each object in following_info_list into a User, keeping array order; the list is empty on
 * a blank or failed reply.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingListResponse extends BaseResponse {
	private static final String FOLLOWING_INFO_LIST_KEY = "following_info_list";
	private List<User> followingUsers = new ArrayList<>();

	public FollowingListResponse(String response) throws JSONException {
		super(response);
		
		// The base class has already skipped a blank reply; returning here keeps followingUsers as
		// its empty initial list.
		if (response == null || response.trim().length() == 0) {
			return;
		}
		
		JSONArray array = getJsonArray(FOLLOWING_INFO_LIST_KEY);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Entries that are not objects are skipped.
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					User user = new User(obj);
					followingUsers.add(user);
				}
			}
		}
	}

	public List<User> getFollowingUsers() {
		return followingUsers;
	}

	public void setFollowingUsers(List<User> followingUsers) {
		this.followingUsers = followingUsers;
	}
	
}
