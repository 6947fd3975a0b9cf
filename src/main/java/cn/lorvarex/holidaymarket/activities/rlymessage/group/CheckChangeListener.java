/*
 * Checkbox handler for one message row that keeps the activity's pendingReportIds in step with the
 * checkbox, keyed by the message's fileName.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;

/**
 * Report mode: a checked message's id joins the ones to report, an unchecked one leaves them.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupChatActivity.ChatAdapter adapter;
    private final GroupChatMessage message;

    CheckChangeListener(GroupChatActivity.ChatAdapter adapter, GroupChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String id = message.getFileName();
        if (isChecked) {
            // The contains check keeps each id at most once, e.g. a row checked twice still leaves
            // one entry.
            if (!adapter.activity.pendingReportIds.contains(id)) {
                adapter.activity.pendingReportIds.add(id);
            }
        } else {
            adapter.activity.pendingReportIds.remove(id);
        }
    }
}
