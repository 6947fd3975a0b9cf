/*
 * Click handler bound to one message's MessageExtra: on tap it starts GoodsDetailActivity with the
 * extra's commodity id and, as the relationship, the chat's sysTitle read from groupInfo at tap
 * time.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;

/**
 * Tapping a goods card in the chat opens the goods.
 */
class CommodityLeftClickListener implements View.OnClickListener {
    final GroupChatActivity.ChatAdapter adapter;
    private final MessageExtra extra;

    CommodityLeftClickListener(GroupChatActivity.ChatAdapter adapter, MessageExtra extra) {
        this.adapter = adapter;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        GroupChatActivity activity = adapter.activity;
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("INTENT_KEY_COMMODITY_ID", extra.getCommodityId());
        // The relationship comes from the conversation, not from the message, so every card in one
        // chat passes the same value.
        intent.putExtra("INTENT_KEY_RELATIONSHIP", activity.groupInfo.getSysTitle());
        activity.startActivity(intent);
    }
}
