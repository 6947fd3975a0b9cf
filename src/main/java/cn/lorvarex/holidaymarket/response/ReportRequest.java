/*
 * Builds a report for the system report endpoint. The setters store the type, reason and
 * description, plus the ids of the reported user, commodity, comment, message or conversation.
 * Five getters read some of these back through getParam.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class ReportRequest extends BaseApiRequest {
	private static final String TYPE_KEY = "type";
	private static final String REASON_KEY = "reason";
	private static final String DESCRIPTION_KEY = "description";
	private static final String TARGET_USER_ID_KEY = "target_user_id";
	private static final String COMMODITY_ID_KEY = "commodity_id";
	private static final String COMMENT_ID_KEY = "comment_id";
	private static final String CONVERSATION_ID_KEY = "conversation_id";
	private static final String MSG_ID_KEY = "msg_id";

	public ReportRequest(Context context) {
		super("API_ID_REQUEST_REPORT", "/system/report", context);
	}

	public void setType(String type) {
		putParam(TYPE_KEY, type);
	}

	public void setReason(String reason) {
		putParam(REASON_KEY, reason);
	}

	public void setDescription(String description) {
		putParam(DESCRIPTION_KEY, description);
	}

	public void setTargetUserId(String targetUserId) {
		putParam(TARGET_USER_ID_KEY, targetUserId);
	}

	public void setCommodityId(String commodityId) {
		putParam(COMMODITY_ID_KEY, commodityId);
	}

	public void setCommentId(String commentId) {
		putParam(COMMENT_ID_KEY, commentId);
	}

	public void setMsgId(String msgId) {
		putParam(MSG_ID_KEY, msgId);
	}

	public void setConversationId(String conversationId) {
		putParam(CONVERSATION_ID_KEY, conversationId);
	}

	/*===============字段访问====================*/
	public String getType() {
		// The getters return what the setters stored; reason, description and comment id have no
		// getter here.
		return getParam(TYPE_KEY);
	}

	public String getTargetUserId() {
		return getParam(TARGET_USER_ID_KEY);
	}
	
	public String getCommodityId() {
		return getParam(COMMODITY_ID_KEY);
	}

	public String getMsgId() {
		return getParam(MSG_ID_KEY);
	}

	public String getConversationId() {
		return getParam(CONVERSATION_ID_KEY);
	}
}
