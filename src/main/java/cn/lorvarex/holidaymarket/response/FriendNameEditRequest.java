/*
 * Builds the request that sets the comment name shown for a friend. The target user id and the new
 * name come from two setters, each of which puts its value unchanged.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendNameEditRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String targetCommentNameKey = "target_comment_name";

    public FriendNameEditRequest(Context context) {
        super("API_ID_REQUEST_SETTING_NAME", "/friend/comment_name_edit", context);
    }

    public void setTargetUserId(String userId) { putParam(targetUserIdKey, userId); }

    public void setTargetCommentName(String commentName) {
        putParam(targetCommentNameKey, commentName);
    }

}
