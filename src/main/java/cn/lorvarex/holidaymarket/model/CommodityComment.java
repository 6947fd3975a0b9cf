/*
 * Describes a comment on a commodity listing: the commodity's id, title and picture, the
 * commenting user's nickname and avatar, the text, a relationship and a type code. It can be built
 * from a JSONObject or a JSON string and written back with toJsonString under the same eight keys.
 * That means a string produced by toJsonString can be passed to the string constructor to rebuild
 * the object. The type code is matched against CommodityType to tell a sell listing from a buy
 * listing.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityComment implements Serializable {
	
	private static final long serialVersionUID = -7808919996924087797L;
	
	/**
	 * Each constant carries the string code stored in the type field: "1" for sell and "2" for
	 * buy.
	 */
	public enum CommodityType{
		CommodityTypeSell("1"),CommodityTypeBuy("2");
		private final String code;
		
		private CommodityType(String code) {
			this.code = code;
		}
		public String getCode() {
			return this.code;
		}
	}


	private static final String COMMODITY_ID_KEY = "commodity_id";
	private static final String COMMODITY_TITLE_KEY = "commodity_title";
	private static final String COMMODITY_PIC_KEY = "commodity_pic";
	private static final String COMMENT_USER_NICKNAME_KEY = "comment_user_nickname";
	private static final String COMMENT_USER_AVATAR_KEY = "comment_user_avatar";
	private static final String COMMENT_CONTENT_KEY = "comment_content";
	private static final String RELATIONSHIP_KEY = "relationship";
	private static final String TYPE_KEY = "type";
	
	/**
	 * These fields have no initializer, so the no-argument constructor leaves every one of them
	 * null.
	 */
	private String commodityId;
	private String commodityTitle;
	private String commodityPic;
	private String commentUserNickname;
	private String commentContent;
	private String relationship;
	private String commentUserAvatar;
	private String type;
	
	public CommodityComment() {
		
	}
	
	public CommodityComment(JSONObject jsonObj) {
		if (jsonObj != null) {
			commodityId = jsonObj.optString(COMMODITY_ID_KEY);
			commodityTitle = jsonObj.optString(COMMODITY_TITLE_KEY);
			commodityPic = jsonObj.optString(COMMODITY_PIC_KEY);
			commentUserNickname = jsonObj.optString(COMMENT_USER_NICKNAME_KEY);
			commentContent = jsonObj.optString(COMMENT_CONTENT_KEY);
			relationship = jsonObj.optString(RELATIONSHIP_KEY);
			commentUserAvatar  = jsonObj.optString(COMMENT_USER_AVATAR_KEY);
			type  = jsonObj.optString(TYPE_KEY);
		}
	}

	/**
	 * Parses the string first. If it is not a valid JSON object, the exception is printed and
	 * every field stays null.
	 */
	public CommodityComment(String jsonstr){
		try{
			JSONObject jo = new JSONObject(jsonstr);
			if(jo != null){
				commodityId = jo.optString(COMMODITY_ID_KEY);
				commodityTitle = jo.optString(COMMODITY_TITLE_KEY);
				commodityPic = jo.optString(COMMODITY_PIC_KEY);
				commentUserNickname = jo.optString(COMMENT_USER_NICKNAME_KEY);
				commentContent = jo.optString(COMMENT_CONTENT_KEY);
				relationship = jo.optString(RELATIONSHIP_KEY);
				commentUserAvatar = jo.optString(COMMENT_USER_AVATAR_KEY);
				type  = jo.optString(TYPE_KEY);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Fields that are still null are left out of the output, because JSONObject.put with a null
	 * value removes the key. Returns null if put throws JSONException.
	 */
	public String toJsonString(){
		String jsonstr = null;
		JSONObject jo = new JSONObject();
		try{
			jo.put(COMMODITY_ID_KEY,commodityId);
			jo.put(COMMODITY_TITLE_KEY,commodityTitle);
			jo.put(COMMODITY_PIC_KEY,commodityPic);
			jo.put(COMMENT_USER_NICKNAME_KEY,commentUserNickname);
			jo.put(COMMENT_CONTENT_KEY,commentContent);
			jo.put(RELATIONSHIP_KEY,relationship);
			jo.put(COMMENT_USER_AVATAR_KEY,commentUserAvatar);
			jo.put(TYPE_KEY,type);
			jsonstr = jo.toString();
		}catch (JSONException e){
			e.printStackTrace();
		}
		return jsonstr;
	}

	public String getCommodityId() {
		return commodityId;
	}
	
	public String getCommodityTitle() {
		return commodityTitle;
	}
	
	public String getCommodityPic() {
		return commodityPic;
	}
	
	public String getCommentUserNickname() {
		return commentUserNickname;
	}
	public String getCommentUserAvatar() {
		return commentUserAvatar;
	}
	public String getCommentContent() {
		return commentContent;
	}
	
	public String getRelationship() {
		return relationship;
	}
	
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public void setCommodityPic(String commodityPic) {
		this.commodityPic = commodityPic;
	}

	public void setCommentUserNickname(String commentUserNickname) {
		this.commentUserNickname = commentUserNickname;
	}


	public void setCommentUserAvatar(String commentUserAvatar) {
		this.commentUserAvatar = commentUserAvatar;
	}
	
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType(){
		return this.type;
	}

	/**
	 * Needs type to be non-null. Returns true only when type equals the sell code "1", so "2", ""
	 * or any other code gives false.
	 */
	public boolean isSell(){
		return type.equals(CommodityType.CommodityTypeSell.getCode()) ? true: false;
	}
}
