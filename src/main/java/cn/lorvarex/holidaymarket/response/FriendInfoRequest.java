/*
 * Builds the request for a friend's profile data. The target user id and the relationship are set
 * after construction and passed to putParam unchanged.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendInfoRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String relationshipKey = "relationship";

    public FriendInfoRequest(Context context) {
        super("API_ID_REQUEST_FRIENDS_DATUM", "/friend/friend_info_get", context);
    }

    public void setTargetUserId(String userId) {
        putParam(targetUserIdKey, userId);
    }

    public void setRelationship(String relationship) {
        putParam(relationshipKey, relationship);
    }
}
