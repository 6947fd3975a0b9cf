/*
 * Starts a private chat from the friend detail page when the user is logged in. It packs the
 * friend's avatar, nickname, id and relation into a MessageExtra and sends it to the group chat
 * screen; otherwise a login toast is shown.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.EventTracker;

import org.apache.commons.lang.StringUtils;

class FriendsDetailChatListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailChatListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		// 好友资料聊天
		if (StringUtils.isNotBlank(activity.phone)) {
			// The contact event is logged only when the friend has a non-blank phone, and this
			// happens before the login check.
			EventTracker.trackSocialContact(
			    activity.getApplicationContext(),
			    "朋友资料私信");
		}
		UserInfoStore uis = UserInfoStore
		    .getInstance(activity.getApplicationContext());
		if (uis.isLoggedIn()) {
			Intent intent = new Intent(activity,
			    GroupChatActivity.class);
			String userId = activity.extraInfo;
			MessageExtra me = new MessageExtra();
			me.setAvatar(activity.avatarUrl);
			me.setNickName(activity.nickname);
			// marketNumber is used as both the user id and the category of the chat extra.
			me.setUserId(activity.marketNumber);
			me.setSysTitle(activity.relation);
			me.setCategory(activity.marketNumber);
			intent.putExtra("groupId", me);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.getApplicationContext(),
			    R.string.common_please_login,
			    Toast.LENGTH_SHORT).show();
		}
	}
}
