/*
 * Parses a page of Comment objects from "comment_list" and the cursor for the next page from
 * "next_comment_index". Both are filled once in the constructor and are read through getters only.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse extends BaseResponse {
	private static final String KEY_COMMENT_LIST = "comment_list";
	private static final String KEY_NEXT_COMMENT_INDEX = "next_comment_index";
	/**
	 * Initialised here, so a null reply still yields an empty list.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Stays "" when responseStr is null, because the lookup below is skipped.
	 */
	private String nextCommentIndex = "";

	public CommentListResponse(String responseStr) throws JSONException {
		super(responseStr);

		// A null reply skips both the list and the cursor lookups.
		if (responseStr != null) {
			// 评论列表
			JSONArray commentListArray = getJsonArray(KEY_COMMENT_LIST);
			if (commentListArray != null) {
				for (int i = 0; i < commentListArray.length(); i++) {
					JSONObject commentObject = commentListArray
							.optJSONObject(i);
					// Slots that are not objects are skipped, so the list can be shorter than the
					// array.
					if (commentObject != null) {
						Comment comment = new Comment(commentObject);
						comments.add(comment);
					}
				}
			}

			// 下次用的分页索引
			nextCommentIndex = this.getString(KEY_NEXT_COMMENT_INDEX);
		}

	}

	/**
	 * @return the comments
	 */
	public List<Comment> getComments() {
		return comments;
	}

	/**
	 * @return the nextCommentIndex
	 */
	public String getNextCommentIndex() {
		return nextCommentIndex;
	}







}
