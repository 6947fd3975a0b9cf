/*
 * Builds the request to follow or unfollow a user; the target user, the flag and the relationship
 * are supplied by setters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FollowRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String followOrNotKey = "follow_or_not";
    private static final String relationshipKey = "relationship";

    public FollowRequest(Context context) {
        super("API_ID_REQUEST_FOLLOW_FOLLOWING", "/follow/following", context);
    }

    public void setTargetUserId(String userId) {
        putParam(targetUserIdKey, userId);
    }

    /**
     * The flag is inverted: true sends "0" and false sends "1".
     */
    public void setFollowOrNot(boolean follow) {
        if (follow) {
            putParam(followOrNotKey, "0");
        } else {
            putParam(followOrNotKey, "1");
        }
    }

    /**
     * Both branches put the same text, so every value, "-1" included, reaches putParam unchanged,
     * and a null is passed on as null.
     */
    public void setRelationship(String relationship) {
        if ("-1".equals(relationship)) {
            putParam(relationshipKey, "-1");
        } else {
            putParam(relationshipKey, relationship);
        }
    }

}
