/*
 * Opens a chat with the seller from the goods detail page for logged-in users. It packs the
 * seller's avatar, name and id into a MessageExtra and passes it, with the commodity, to
 * GroupChatActivity. Logged-out users get a short toast asking them to log in.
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

class GoodsDetailChatClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailChatClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The contact event is logged only when the activity holds a non-blank phone number,
        // whatever the login state.
        if (StringUtils.isNotBlank(this.activity.phoneNumber)) {
            EventTracker.trackSocialContact(this.activity.getApplicationContext(), "商品详细私信");
        }
        if (UserInfoStore.getInstance(this.activity.getApplicationContext()).isLoggedIn()) {
            Intent intent = new Intent(this.activity, GroupChatActivity.class);
            MessageExtra groupSessionInfo = new MessageExtra();
            // sellerInfo must be loaded before this click, because it is dereferenced here without
            // a null check.
            groupSessionInfo.setAvatar(this.activity.sellerInfo.getAvatar());
            groupSessionInfo.setNickName(this.activity.sellerInfo.getDisplayName());
            groupSessionInfo.setUserId(this.activity.sellerInfo.getTargetUserId());
            // A relationship of "1" becomes "-1" for the session title, and any other value passes
            // through unchanged. A null relationship makes equals throw.
            groupSessionInfo.setSysTitle(
                    this.activity.sellerInfo.getRelationship().equals("1") ? "-1" : this.activity.sellerInfo.getRelationship());
            // The category gets the same target user id as the user id.
            groupSessionInfo.setCategory(this.activity.sellerInfo.getTargetUserId());
            intent.putExtra("groupId", groupSessionInfo);
            intent.putExtra("commodityInfo", this.activity.commodityInfo);
            // The commodity is sent along so the chat screen can show what the conversation is
            // about, and KEY_NOT_SAVE_USERINFO is explicitly false.
            intent.putExtra("KEY_NOT_SAVE_USERINFO", false);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity.getApplicationContext(),
                    R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}
