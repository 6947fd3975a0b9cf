/*
 * Starts a group chat with the friend of a seek card, packing avatar, display name and user id
 * into a MessageExtra passed under the "groupId" extra. The target user id is used both as user id
 * and as category. No login check is made before starting the chat.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GroupChatClickListener2 implements View.OnClickListener {
    final MarketListAdapter adapter;
    private final FriendRelation friendDatum;

    GroupChatClickListener2(MarketListAdapter adapter, FriendRelation friendDatum) {
        this.adapter = adapter;
        this.friendDatum = friendDatum;
    }

    @Override
    public void onClick(View v) {
        MessageExtra extra = new MessageExtra();
        extra.setAvatar(friendDatum.getAvatar());
        extra.setNickName(friendDatum.getDisplayName());
        extra.setUserId(friendDatum.getTargetUserId());
        // Relationship "1" is sent as "-1"; any other code passes through unchanged.
        extra.setSysTitle(friendDatum.getRelationship().equals("1") ? "-1" : friendDatum.getRelationship());
        extra.setCategory(friendDatum.getTargetUserId());
        Intent _intent = new Intent(
                adapter.activity,
                GroupChatActivity.class
        );
        _intent.putExtra("groupId", extra);
        _intent.putExtra("KEY_NOT_SAVE_USERINFO", true);
        adapter.activity.startActivity(_intent);
    }
}
