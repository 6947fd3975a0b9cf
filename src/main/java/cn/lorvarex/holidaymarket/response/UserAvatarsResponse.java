/*
 * Extracts avatar strings from the objects in "user_avatar_list" and reads a commodity count
 * string, both in the constructor. Setters let callers replace either value.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarsResponse extends BaseResponse {

	private static final String KEY_USER_AVATAR_LIST = "user_avatar_list";
	private static final String KEY_COMMODITY_COUNT = "commodity_count";
	private static final String KEY_USER_AVATAR = "user_avatar";
	
	
	/**
	 * The 5 is only an initial capacity, and the list grows for longer arrays.
	 */
	private List<String> userAvatars = new ArrayList<String>(5);
	/**
	 * Has no default, so it stays null when responseStr is null.
	 */
	private String commodityCount;
	
	public UserAvatarsResponse(String responseStr) throws JSONException {
		super(responseStr);
		
		if(responseStr != null) {
			JSONArray avatarsArray = this.getJsonArray(KEY_USER_AVATAR_LIST);
			if(avatarsArray != null) {
				for (int i = 0; i < avatarsArray.length(); i++) {
					JSONObject avatarObject = avatarsArray.optJSONObject(i);
					// Slots that are not objects add nothing. For object slots only the
					// user_avatar value is kept, and optString gives "" when that key is missing,
					// so such an object still adds an empty entry.
					if(avatarObject != null) {
						String avatar = avatarObject.optString(KEY_USER_AVATAR);
						userAvatars.add(avatar);
					}
				}
			}
			
			// Kept as a string just as it comes from the base getString, with no numeric parsing.
			commodityCount = this.getString(KEY_COMMODITY_COUNT);
		}
	}
	/**
	 * @return the userAvatars
	 */
	public List<String> getUserAvatars() {
		return userAvatars;
	}
	/**
	 * @param userAvatars 要设置的 userAvatars
	 */
	public void setUserAvatars(List<String> userAvatars) {
		this.userAvatars = userAvatars;
	}
	/**
	 * @return the commodityCount
	 */
	public String getCommodityCount() {
		return commodityCount;
	}
	/**
	 * @param commodityCount 要设置的 commodityCount
	 */
	public void setCommodityCount(String commodityCount) {
		this.commodityCount = commodityCount;
	}

	
}
