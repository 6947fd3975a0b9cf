/*
 * Loads further comments for one commodity, starting at the given next comment index; both values
 * are fixed at construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreCommentRequest extends BaseApiRequest{
    private final static String KEY_COMMODITY_ID = "commodity_id";
    private final static String KEY_NEXT_COMMENT_INDEX = "next_comment_index";

	/**
	 * Context comes last in this constructor, unlike most of the other requests.
	 */
	public MoreCommentRequest(String commodityId, String commentIndex,
			Context context) {
		super("API_ID_REQUEST_MORE_COMMENT_INFO",
				"/commodity/comment_load", context);
		putParam(KEY_COMMODITY_ID, commodityId);
		putParam(KEY_NEXT_COMMENT_INDEX, commentIndex);
	}

}
