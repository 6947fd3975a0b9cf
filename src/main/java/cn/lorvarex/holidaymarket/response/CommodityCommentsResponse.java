/*
 * Parses a reply that describes one commodity, its owner and a page of its comments. The
 * constructor runs every lookup without checking responseStr. It always builds a FriendRelation
 * and a Commodity from the two looked-up objects, then fills comments from "comment_list" and
 * reads the next-comment cursor. Each comment is read with the throwing getJSONObject inside its
 * own try block, so a bad entry is logged and skipped without stopping the rest. Setters let
 * callers replace every parsed field.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCommentsResponse extends BaseResponse {
	private static final String KEY_TARGET_USER_INFO = "target_user_info";
	private static final String KEY_COMMODITY_INFO = "commodity_info";
	private static final String KEY_COMMENT_LIST = "comment_list";
	private static final String KEY_NEXT_COMMENT_INDEX = "next_comment_index";
	private FriendRelation targetUser;
	private Commodity commodity;
	/**
	 * Starts empty, so a reply without "comment_list" leaves an empty list.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Has no default of its own and is always assigned at the end of the constructor.
	 */
	private String nextCommentIndex;
	
	public CommodityCommentsResponse(String responseStr) throws JSONException {
		super(responseStr);
		
		JSONObject targetUserObject = this.getJsonObject(KEY_TARGET_USER_INFO);
		// The object is always constructed, so getTargetUser is non-null after construction unless
		// setTargetUser changes it.
		targetUser = new FriendRelation(targetUserObject);
		
		JSONObject commodityInfoObject = this.getJsonObject(KEY_COMMODITY_INFO);
		// Like targetUser, commodity is always a new instance once the constructor finishes.
		commodity = new Commodity(commodityInfoObject);
		
		JSONArray commentArray = this.getJsonArray(KEY_COMMENT_LIST);
		if(commentArray != null) {
			for (int i = 0; i < commentArray.length(); i++) {
				try {
					// A JSONException from this read or from building the Comment is caught, and
					// the loop goes on: [obj, "x", obj] yields two comments plus one printed stack
					// trace.
					JSONObject item = commentArray.getJSONObject(i);
					Comment comment = new Comment(item);
					comments.add(comment);
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		// Read last. It does not depend on whether the comment list was present.
		nextCommentIndex = this.getString(KEY_NEXT_COMMENT_INDEX);
	}

	/**
	 * @return the commodity
	 */
	public Commodity getCommodity() {
		return commodity;
	}

	/**
	 * @param commodity 要设置的 commodity
	 */
	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	/**
	 * @return the targetUser
	 */
	public FriendRelation getTargetUser() {
		return targetUser;
	}

	/**
	 * @param targetUser 要设置的 targetUser
	 */
	public void setTargetUser(FriendRelation targetUser) {
		this.targetUser = targetUser;
	}

	/**
	 * @return the comments
	 */
	public List<Comment> getComments() {
		return comments;
	}

	/**
	 * @param comments 要设置的 comments
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * @return the nextCommentIndex
	 */
	public String getNextCommentIndex() {
		return nextCommentIndex;
	}

	/**
	 * @param nextCommentIndex 要设置的 nextCommentIndex
	 */
	public void setNextCommentIndex(String nextCommentIndex) {
		this.nextCommentIndex = nextCommentIndex;
	}

	
	

}
