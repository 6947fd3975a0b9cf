/*
 * Wraps the comment_result object of a reply in a Comment.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Comment;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse extends BaseResponse {
	private static final String COMMENT_RESULT_KEY = "comment_result";
	private Comment comment;

	public CommentResponse(String response) throws JSONException {
		super(response);
		// On a failed reply or a missing key this is null, and the Comment is still built from it.
		JSONObject commentJson = getJsonObject(COMMENT_RESULT_KEY);
		comment = new Comment(commentJson); 
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}
}
