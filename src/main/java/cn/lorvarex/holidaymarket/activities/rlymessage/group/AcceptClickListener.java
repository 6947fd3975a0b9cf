/*
 * Click handler bound to one notice row: it holds the adapter and that row's GroupCommandMsg and
 * passes both to performOperation with operation code 3 when tapped.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupCommandMsg;

/**
 * The accept button of a system message row: answers the application or invitation with type 3.
 */
class AcceptClickListener implements View.OnClickListener {
    final SystemMsgActivity.SystemMsgAdapter adapter;
    final GroupCommandMsg msg;

    AcceptClickListener(SystemMsgActivity.SystemMsgAdapter adapter, GroupCommandMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.performOperation(3, msg);
    }
}
