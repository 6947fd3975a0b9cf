/*
 * Builds the request that refreshes another user's homepage. The target user id and the
 * relationship come from setters and are put unchanged.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class OthersHomepageRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String relationshipKey = "relationship";

    public OthersHomepageRequest(Context context) {
        super("API_ID_REQUEST_OTHERS_HOMEPAGER", "/commodity/others_homepage_refresh", context);
    }

    public void setTargetUserId(String userId) {
        putParam(targetUserIdKey, userId);
    }

    public void setRelationship(String relationship) {
        putParam(relationshipKey, relationship);
    }

}
