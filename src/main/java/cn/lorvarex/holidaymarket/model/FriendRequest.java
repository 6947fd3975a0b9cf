/*
 * Holds one friend request or friend message read from JSON and writes it back as JSON text. The
 * JSONObject constructor reads five fields. The String constructor parses text and also reads the
 * deal flag and content, which is the shape buildDealJson produces. toJson writes the same five
 * fields the JSONObject constructor reads, so a round trip through toJson and that constructor
 * keeps them, but deal and content are not written.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequest implements Serializable
{
	private static final long serialVersionUID = -5675813160913792436L;

    /**
     * String codes for a friend message type, in the same string form in which friendMsgType is
     * read and written.
     */
    public static final String TYPE_ACCEPTED = "1";
    public static final String TYPE_REJECTED = "0";
	private static final String KEY_POSTSCRIPT = "postscript";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_DEAL = "deal";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_FRIEND_MSG_TYPE = "friend_msg_type";
	
	private String friendMsgType;
	private String postscript;
	private String nickName;
	private String userId;
	private String avatar;
	/**
	 * Starts false; only the String constructor or setDeal changes it, because the JSONObject
	 * constructor never reads the deal key.
	 */
	private boolean deal = false;
	private String content;
	
	public FriendRequest()
	{
	}
	
	public FriendRequest(JSONObject obj)
	{
		// With a null object every field stays null; with an object, optString turns each missing
		// key into an empty string.
		if (obj != null)
		{
			avatar = obj.optString(KEY_AVATAR);
			postscript = obj.optString(KEY_POSTSCRIPT);
			userId = obj.optString(KEY_USER_ID);
			nickName = obj.optString(KEY_NICK_NAME);
			friendMsgType = obj.optString(KEY_FRIEND_MSG_TYPE);
		}
	}

	public FriendRequest(String content)
	{
		try
		{
			// Unparseable text throws JSONException, which is printed and swallowed, so every
			// field keeps its default of null and deal stays false.
			JSONObject obj = new JSONObject(content);
			if (obj != null)
			{
				avatar = obj.optString(KEY_AVATAR);
				postscript = obj.optString(KEY_POSTSCRIPT);
				userId = obj.optString(KEY_USER_ID);
				nickName = obj.optString(KEY_NICK_NAME);
				deal = obj.optBoolean(KEY_DEAL);
				this.content = obj.optString(KEY_CONTENT);
				friendMsgType = obj.optString(KEY_FRIEND_MSG_TYPE);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Produces text holding the given content and deal set to true; fed to the String constructor
	 * it gives isDeal true and that content back. Returns null only if a put throws.
	 */
	public static String buildDealJson(String content)
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put(KEY_CONTENT, content);
			obj.put(KEY_DEAL, true);
			return obj.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null only if a put throws; a null field is left out of the output, because
	 * JSONObject.put with a null value removes the key instead of storing it.
	 */
	public String toJson()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put(KEY_NICK_NAME, nickName);
			obj.put(KEY_AVATAR, avatar);
			obj.put(KEY_POSTSCRIPT, postscript);
			obj.put(KEY_USER_ID, userId);
			obj.put(KEY_FRIEND_MSG_TYPE, friendMsgType);
			return obj.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getUserId()
	{

		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public String getPostscript()
	{

		return postscript;
	}

	public void setPostscript(String postscript)
	{
		this.postscript = postscript;
	}

	public boolean isDeal()
	{
		return deal;
	}

	public void setDeal(boolean deal)
	{
		this.deal = deal;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}


	public String getFriendMsgType()
	{
		return friendMsgType;
	}


	public void setFriendMsgType(String friendMsgType)
	{
		this.friendMsgType = friendMsgType;
	}

}
