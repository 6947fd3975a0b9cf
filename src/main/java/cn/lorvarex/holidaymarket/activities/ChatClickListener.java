/*
 * Opens a group chat with the listing's publisher for a logged-in user and otherwise shows a
 * please-login toast. It builds a MessageExtra from the publisher's avatar, display name and
 * target user id and hands it to GroupChatActivity under the "groupId" extra.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.EventTracker;

import org.apache.commons.lang.StringUtils;

class ChatClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    ChatClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The contact event is tracked only when the activity holds a non-blank phoneNumber,
        // whether or not the user is logged in.
        if (StringUtils.isNotBlank(activity.phoneNumber)) {
            EventTracker.trackSocialContact(activity.getApplicationContext(), "商品详细私信");
        }

        if (UserInfoStore.getInstance(activity.getApplicationContext()).isLoggedIn()) {

            Intent intent = new Intent(activity, GroupChatActivity.class);
            MessageExtra groupId = new MessageExtra();
            // Precondition: publisher must already be loaded, since it is read directly from here
            // on.
            groupId.setAvatar(activity.publisher.getAvatar());
            groupId.setNickName(activity.publisher.getDisplayName());
            groupId.setUserId(activity.publisher.getTargetUserId());
            // A relationship of "1" is sent as "-1"; any other value passes through unchanged, so
            // "4" stays "4".
            groupId.setSysTitle(activity.publisher.getRelationship().equals("1") ? "-1" : activity.publisher.getRelationship());
            // The category field also carries the target user id.
            groupId.setCategory(activity.publisher.getTargetUserId());
            intent.putExtra("groupId", groupId);
            intent.putExtra("KEY_NOT_SAVE_USERINFO", false);
            activity.startActivity(intent);

        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}
