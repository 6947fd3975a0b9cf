/*
 * Builds the request that refreshes another user's wanted-commodity data. The target user id and
 * the relationship are set through setters and passed to putParam unchanged.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendBuyInfoRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String relationshipKey = "relationship";

    public FriendBuyInfoRequest(Context context) {
        super("API_ID_REQUEST_FRIEND_BUY_IFNO", "/commodity/others_want_refresh", context);
    }

    public void setTargetUserId(String userId) {
        putParam(targetUserIdKey, userId);
    }

    public void setRelationship(String relationship) {
        putParam(relationshipKey, relationship);
    }

}
