/*
 * Models a system message whose payload depends on its type string. A system_subject message
 * carries an OfficialSubject under content, a system_message carries a FriendRequest under
 * friend_request, and a system_comment carries a CommodityComment under comment. Every constructor
 * that takes data passes through parse, which also keeps the raw JSON text that tinkerId uses.
 * getType rewrites a plain comment type in place, and getContentJson branches on the type field
 * directly, so its result depends on whether getType has already run.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;

public class SysMessage implements Serializable
{
	private static final long serialVersionUID = -8718867213223348094L;
	
	private static final String FRIEND_REQUEST_KEY = "friend_request";
	private static final String CONTENT_KEY = "content";
	private static final String COMMENT_KEY = "comment";
	private static final String TYPE_KEY = "type";
	private static final String AVATAR_KEY = "sys_msg_avatar";
	private static final String NICK_NAME_KEY = "sys_msg_nick_name";
	private static final String USER_ID_KEY = "sys_msg_user_id";
	public static final String TYPE_CODE_1 = "1";
	public static final String TYPE_CODE_2 = "2";
	public static final String TYPE_CODE_3 = "3";

	private FriendRequest friendRequest;
	private CommodityComment comment;
	private String type;
	private String nickName;
	private String userId;
	private String avatar;
	private OfficialSubject subject;
	/**
	 * Raw JSON text of the message, set by parse; it stays null after the no-argument constructor
	 * or after blank input.
	 */
	private String json;

	public SysMessage()
	{
	}
	
	/**
	 * Builds JSON in the shape parse expects and parses it back; comment must not be null, and the
	 * comment is stored only when type equals system_comment.
	 */
	public SysMessage(String messageId, String type, String userId, String nickName, String avatar, CommodityComment comment)
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put(TYPE_KEY, type);
			obj.put(USER_ID_KEY, userId);
			obj.put(NICK_NAME_KEY, nickName);
			obj.put(AVATAR_KEY, avatar);
			obj.put(COMMENT_KEY, new JSONObject(comment.toJsonString()));
			json = obj.toString();
			parse(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public SysMessage(JSONObject obj)
	{
		parse(obj);
	}

	public SysMessage(String content)
	{
		// Blank or null text leaves every field null instead of throwing.
		if (StringUtils.isBlank(content)) return;
		try
		{
			JSONObject obj = new JSONObject(content);
			parse(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
        }
	}

	public String tinkerId()
	{
		// Joins the encoded raw JSON with the current time in milliseconds, so the id changes with
		// the time of the call.
		return "Tinkers-" + TextFormatter.encode(json) + "-" + TimeUtils.currentTimeMillis();
	}
	
	public String getDeviceKey()
	{
		return TimeUtils.currentDateTime();
	}
	
	/**
	 * Returns null for any type other than the comment, subject and message types, and for a null
	 * type.
	 */
	public String buildNotice()
	{
		String notice = null;
		// startsWith matches both plain system_comment and the per-commodity form that getType
		// produces, such as system_comment_42.
		if (type != null && type.startsWith("system_comment") && comment != null)
		{
			MessageExtra extra = new MessageExtra();
			// The commodity picture stands in for the sender avatar, so a comment is required
			// here.
			extra.setAvatar(comment.getCommodityPic());
			extra.setUserId(getUserId());
			extra.setNickName("宝贝评论");
			extra.setCategory(getType());
			extra.setSysTitle(comment.getRelationship());
			notice = extra.toJsonString();
		}
		else if ("system_subject".equals(type) ||
				 "system_message".equals(type))
		{
			MessageExtra extra = new MessageExtra();
			extra.setAvatar(getAvatar());
			extra.setUserId(getUserId());
			extra.setNickName(getNickName());
			extra.setCategory(getType());
			// The subject and message branches pass a fixed sysTitle of 3, while the comment
			// branch passes the comment's relationship.
			extra.setSysTitle("3");
			notice = extra.toJsonString();
		}
		return notice;
	}
	
	public String getContentJson()
	{
		String json;
		// After parse, a system_message always has a friendRequest, because FriendRequest accepts
		// a null object and parse builds one in every case.
		if ("system_message".equals(type))
		{
			json = friendRequest.toJson();
		}
		else if (type != null && type.startsWith("system_comment"))
		{
			// This branch needs comment to be set; parse sets it only when the comment key held an
			// object.
			json = comment.toJsonString();
		}
		else
		if (subject != null)
		{
			json = subject.toJson();
		}
		else
		{
			json = null;
		}
		return json;
	}


	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public FriendRequest getFriendRequest()
	{
		return friendRequest;
	}

	public void setFriendRequest(FriendRequest friendRequest)
	{
		this.friendRequest = friendRequest;
	}

	public void setComment(CommodityComment comment)
	{
		this.comment = comment;
	}

	public OfficialSubject getSubject()
	{
		return subject;
	}

	public CommodityComment getComment()
	{
		return comment;
	}
	
	public void setSubject(OfficialSubject subject)
	{
		this.subject = subject;
	}

	public String getType()
	{
		// A plain comment type is turned into a per-commodity type once, or cleared if no commodity id is known
		if ("system_comment".equals(type))
		{
			if (comment != null && StringUtils.isNotBlank(comment.getCommodityId()))
			{
				// Example: type system_comment with commodity id 42 becomes system_comment_42; the
				// next call no longer equals system_comment, so the suffix is not added again.
				type += "_" + comment.getCommodityId();
			}
			else
			{
				// Once cleared, later calls return null, and buildNotice or getContentJson give
				// no comment output for the null type.
				type = null;
			}
		}
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	private void parse(JSONObject obj)
	{
		if (obj == null)
			return;
		
		json = obj.toString();
		// optString makes a missing type an empty string, which matches none of the branches
		// below, so all payloads stay null.
		type = obj.optString(TYPE_KEY);
		avatar = obj.optString(AVATAR_KEY);
		userId = obj.optString(USER_ID_KEY);
		nickName = obj.optString(NICK_NAME_KEY);
		if ("system_subject".equals(type))
		{
			// optJSONObject returns null for a missing or non-object value, and OfficialSubject
			// then keeps all its fields null; the friend request branch below behaves the same
			// way.
			JSONObject contentObj = obj.optJSONObject(CONTENT_KEY);
			subject = new OfficialSubject(contentObj);
		}
		else
		if ("system_message".equals(type))
		{
			JSONObject friendObj = obj.optJSONObject(FRIEND_REQUEST_KEY);
			friendRequest = new FriendRequest(friendObj);
		}
		else if ("system_comment".equals(type))
		{
			JSONObject commentObj = obj.optJSONObject(COMMENT_KEY);
			// Unlike the other two branches, a missing comment object leaves comment null instead
			// of building an empty one.
			if (commentObj != null)
			{
				comment = new CommodityComment(commentObj);
			}
		}
	}
}
