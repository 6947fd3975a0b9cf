/*
 * Builds SysMessage objects from the message_list array while constructing the response, so
 * getMessages only returns the stored list. Blank input yields an empty list.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.SysMessage;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResponse extends BaseResponse {
	private static final String messageListKey = "message_list";
	private List<SysMessage> messages = new ArrayList<SysMessage>();
	
	public MessageListResponse(String jsonString) throws JSONException {
		super(jsonString);
		// StringUtils.isBlank is true for null, "" and whitespace like " ", so all three leave
		// messages empty.
		if (StringUtils.isBlank(jsonString)) {
			return;
		}
		JSONArray array = this.getJsonArray(messageListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// optJSONObject returns null for entries that are not objects, and those are
				// skipped.
				if (obj != null) {
					SysMessage msg = new SysMessage(obj);
					this.messages.add(msg);
				}
			}
		}
	}

	public List<SysMessage> getMessages() {
		return messages;
	}
	
	/**
	 * Replaces the parsed list; getMessages then returns the given list itself.
	 */
	public void setMessages(List<SysMessage> messages) {
		this.messages = messages;
	}
}
