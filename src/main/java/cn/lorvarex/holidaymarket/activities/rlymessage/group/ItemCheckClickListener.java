/*
 * Row click handler for GroupChatActivity's chat list. In report mode a tap toggles that row's
 * checkbox; outside report mode the click does nothing.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {
    final GroupChatActivity.ChatAdapter adapter;

    private final GroupChatActivity.ChatAdapter.ViewHolder holder;

    ItemCheckClickListener(GroupChatActivity.ChatAdapter adapter, GroupChatActivity.ChatAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.reportMode) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
    }
}
