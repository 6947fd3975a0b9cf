/*
 * Wraps the "user_info" object of a reply in a UserProfile. The profile is built in the
 * constructor from whatever getJsonObject returns, with no blank-input check like the one the list
 * responses make.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.UserProfile;

public class UserInfoResponse extends BaseResponse {

    private static final String userInfoKey = "user_info";
    private UserProfile userInfo;

    public UserInfoResponse(String jsonStr) throws JSONException {
        super(jsonStr);
        JSONObject userInfoJSONObject = getJsonObject(userInfoKey);
        this.userInfo = new UserProfile(userInfoJSONObject);
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the profile that was parsed in the constructor.
     */
    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
    }

}
