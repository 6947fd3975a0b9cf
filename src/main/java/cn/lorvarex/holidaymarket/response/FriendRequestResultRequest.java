/*
 * Targets the same path as FriendRequestDecisionRequest but under a different API id, and takes
 * the result as a caller-supplied string instead of a fixed "1" or "0".
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendRequestResultRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String resultKey = "result";

    public FriendRequestResultRequest(Context context) {
        super("API_ID_REQUEST_FRIEND_APPLY", "/friend/add_request_dispose", context);
    }

    public void setTargetUserId(String userId) { putParam(targetUserIdKey, userId); }

    public void setResult(String result) {
        putParam(resultKey, result);
    }

}
