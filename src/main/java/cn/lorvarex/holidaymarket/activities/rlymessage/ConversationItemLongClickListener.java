/*
 * A long press on a conversation row asks the owning fragment to show its delete confirmation for
 * that row's GroupInfo.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;

class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageTabFragment fragment;

    ConversationItemLongClickListener(MessageTabFragment conversationFragment) {
        this.fragment = conversationFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        GroupInfo item = this.fragment.adapter.getItem(position);
        this.fragment.showDeleteDialog(item);
        // Returning true marks the long press as consumed, so the row's normal click handler does
        // not also fire.
        return true;
    }

}
