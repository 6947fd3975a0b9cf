/*
 * Builds the request that removes a friend; its one parameter, the target user id, is supplied
 * through setTargetUserId after construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class DeleteFriendRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";

    public DeleteFriendRequest(Context context) {
        super("API_ID_REQUEST_DELETE_FRIENDS", "/friend/delete", context);
    }

    public void setTargetUserId(String userId) { putParam(targetUserIdKey, userId); }

}
