/*
 * Builds the request that posts a comment. The constructor puts the commodity id, the reply user
 * id and the comment text, so the object carries all its parameters as soon as it is built.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CommentAddRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String replyUserIdKey = "reply_user_id";
    private static final String commentContentKey = "comment_content";

    /**
     * Each argument goes to putParam exactly as given, one key per argument.
     */
    public CommentAddRequest(String commodityId, String replyUserId, String commentContent, Context context) {
        super("API_ID_REQUEST_COMMENT_INFO", "/commodity/comment_add", context);
        putParam(commodityIdKey, commodityId);
        putParam(replyUserIdKey, replyUserId);
        putParam(commentContentKey, commentContent);
    }

}
