/*
 * Builds the request that deletes a comment. The constructor puts both the commodity id and the
 * comment id, so no setter call is needed before sending.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CommentDeleteRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String commentIdKey = "comment_id";

    public CommentDeleteRequest(String commodityId, String commentId, Context context) {
        super("API_ID_REQUEST_COMMENT_DELETE_INFO", "/commodity/comment_delete", context);
        putParam(commodityIdKey, commodityId);
        putParam(commentIdKey, commentId);
    }

}
