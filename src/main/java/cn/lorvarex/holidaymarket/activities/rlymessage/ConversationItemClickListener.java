/*
 * Opens the screen for a tapped row in a message tab list. Each tap is first tracked with
 * EventTracker and logged. Then the row's GroupInfo is read from the fragment's adapter, and its
 * name is turned into a MessageExtra. That object's category picks the target: the subject chat, a
 * detail intent built by the fragment for comment categories, or the regular group chat.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.PushSysSubjectChatActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.Logger;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final MessageTabFragment fragment;

    ConversationItemClickListener(MessageTabFragment conversationFragment) {
        this.fragment = conversationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackSocialContact(this.fragment.getActivity(), "消息列表私信");
        Logger.log("CCPMessageList position:" + position);

        // A null item skips everything after the tracking and logging.
        GroupInfo item = this.fragment.adapter.getItem(position);
        if (item != null) {
            Intent i = null;
            if (item.getRole() == 2) {
                // 系统通知，不跳转
            } else {
                MessageExtra extra = ImMessageUtil.getAccount(item.getName());

                // The categories are tested in turn, and the comment test is a prefix match, so a
                // category such as "system_comment_x" also leads to the detail intent.
                if (extra.isSystemSubject()) {
                    i = new Intent(this.fragment.getActivity(), PushSysSubjectChatActivity.class);
                    i.putExtra("groupId", extra);
                    i.putExtra("KEY_NOT_SAVE_USERINFO", true);
                } else if (extra.isSystemComment()) {
                    i = this.fragment.buildDetailIntent(item);
                } else {
                    i = new Intent(this.fragment.getActivity(), GroupChatActivity.class);
                    i.putExtra("groupId", extra);
                    i.putExtra("KEY_NOT_SAVE_USERINFO", true);
                }
            }
            // Role 2 rows, and any branch that built no intent, leave i null, so nothing is
            // started.
            if (i != null) {
                this.fragment.startActivity(i);
            }
        }
    }

}
