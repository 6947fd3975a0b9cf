/*
 * Opens GroupChatActivity about the poster of a seek row. It packs the poster's avatar, display
 * name and target user id into a MessageExtra and sends it under the "groupId" extra, together
 * with KEY_NOT_SAVE_USERINFO set to true. bindSeekContent sets it on a seek row's like area.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GroupChatClickListener implements View.OnClickListener {
    GroupChatClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.friend = paramHolidayDAL;
    }
    final GoodsFromFriendListAdapter adapter;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        MessageExtra localMessageExtra = new MessageExtra();
        localMessageExtra.setAvatar(this.friend.getAvatar());
        localMessageExtra.setNickName(this.friend.getDisplayName());
        localMessageExtra.setUserId(this.friend.getTargetUserId());
        // Relationship "1" is sent as title "-1"; any other relationship is sent unchanged. equals
        // is called on the relationship, so it must not be null.
        localMessageExtra.setSysTitle(this.friend.getRelationship().equals("1") ? "-1" : this.friend.getRelationship());
        // The category carries the target user id as well, the same value as the user id.
        localMessageExtra.setCategory(this.friend.getTargetUserId());
        Intent localIntent = new Intent(this.adapter.activity, GroupChatActivity.class);
        // The whole MessageExtra travels as one extra under this key, so the chat screen reads it
        // back as one object, not as separate fields.
        localIntent.putExtra("groupId", localMessageExtra);
        localIntent.putExtra("KEY_NOT_SAVE_USERINFO", true);

        this.adapter.activity.startActivity(localIntent);
    }
}
