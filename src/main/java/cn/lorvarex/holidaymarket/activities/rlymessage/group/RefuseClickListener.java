/*
 * Click handler for one row, created by SystemMsgAdapter. It holds that row's GroupCommandMsg and
 * passes it with operation code 4 to the adapter's performOperation.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupCommandMsg;

/**
 * The refuse button of a system message row: answers the application or invitation with type 4.
 */
class RefuseClickListener implements View.OnClickListener {
    final SystemMsgActivity.SystemMsgAdapter adapter;
    final GroupCommandMsg msg;

    RefuseClickListener(SystemMsgActivity.SystemMsgAdapter adapter, GroupCommandMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // The code 4 is all that marks this button as a refusal; the adapter does the actual work.
        adapter.performOperation(4, msg);
    }
}
