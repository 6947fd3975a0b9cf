/*
 * Receives push notifications and turns each one into an instant message. It parses the "param"
 * extra into a SysMessage, builds an IMTextMsg from it, and refreshes the static IM credentials
 * from the stored user record. A non-blank voip id counts as logged in, and the message then goes
 * to ImHelper. Otherwise the application's not-logged-in path runs. The application's data request
 * is sent on every push that passes the blank checks.
 */
package cn.lorvarex.holidaymarket;

import android.content.Context;

import java.util.Map;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImHelper;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.SysMessage;
import cn.lorvarex.holidaymarket.util.Logger;

import com.hisun.phone.core.voice.model.im.IMTextMsg;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.apache.commons.lang.StringUtils;

class PushMessageHandler extends UmengMessageHandler {

	final TinkerApplication application;

	PushMessageHandler(TinkerApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithNotificationMessage(Context context, UMessage msg) {
		Map ms = msg.extra;
		Logger.debug("Push msg dealWithNotificationMessage title:" + msg.title + " Custom:" + ms.get("param"));
		// The default notification handling runs before any parsing, so the notification still
		// shows even when the checks below drop the message.
		super.dealWithNotificationMessage(context, msg);
		final String json = (String) msg.extra.get("param");
		SysMessage sysmsg = new SysMessage(json);
		String messageId = sysmsg.tinkerId();
		Logger.debug("Push receive msgid:" + messageId);
		String to = sysmsg.getDeviceKey();
		String from = UserInfoStore.getInstance(application.getApplicationContext()).getSipCode();
		String msgType = sysmsg.getType();
		String body = sysmsg.getContentJson();
		String userData = sysmsg.buildNotice();
		// A push with no type or no notice text is dropped here, before any preference, credential
		// or IM state changes.
		if (StringUtils.isBlank(msgType)) {
			Logger.error("PUSH sender voipid is null. Raw json:" + json);
			return;
		}
		if (StringUtils.isBlank(userData)) {
			Logger.error("PUSH userData is null. Raw json:" + json);
			return;
		}

		if ("system_subject".equals(msgType)) {
			Logger.debug("官方活动PUSH  id:" + sysmsg.getSubject().getId());
			// Only official-subject pushes record their subject id, and this happens whether or
			// not the user turns out to be logged in.
			AppPreferences.getInstance(application.getApplicationContext()).saveLastSystemSubjectId(sysmsg.getSubject().getId());
		}

		IMTextMsg imPushMsg = new IMTextMsg(messageId, to, msgType, from, body, "0");
		imPushMsg.setUserData(userData);
		// The four static IM credentials are re-read from the user store on each push. They are
		// not cached from login, so they track the current stored user.
		ImConstants.voipId = UserInfoStore.getInstance(application.getApplicationContext()).getSipCode();
		ImConstants.voipPwd = UserInfoStore.getInstance(application.getApplicationContext()).getSipPwd();
		ImConstants.subAccountSid = UserInfoStore.getInstance(application.getApplicationContext()).getAccountsSid();
		ImConstants.subAccountToken = UserInfoStore.getInstance(application.getApplicationContext()).getAuthToken();
		Logger.debug("push voip id:" + ImConstants.voipId);
		// A blank voip id means no logged-in user. The not-logged-in path acts only on
		// system_subject pushes and drops the rest.
		if (StringUtils.isNotBlank(ImConstants.voipId)) {
			Logger.debug("Push application  initPushConfig");
			ImHelper.getInstance().onReceiveInstanceMessage(imPushMsg);
		} else {
			application.handleUserNotLogin(context, sysmsg);
		}
		// This runs after both branches, so every push that passes the blank checks also sends the
		// data request.
		application.initDataService();
	}

}
