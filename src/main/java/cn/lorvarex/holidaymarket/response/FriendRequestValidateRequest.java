/*
 * Builds the friend request itself, carrying the target user id and a postscript message. Each
 * value is put by its own setter, in whatever order the caller calls them.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendRequestValidateRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String postscriptKey = "postscript";

    public FriendRequestValidateRequest(Context context) {
        super("API_ID_REQUEST_VALIDATE_INFO", "/friend/add_request", context);
    }

    public void setPostscript(String postscript) {
        putParam(postscriptKey, postscript);
    }

    public void setTargetUserId(String targetUserId) {
        putParam(targetUserIdKey, targetUserId);
    }

}
