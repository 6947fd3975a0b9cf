/*
 * Click handler that asks before a group chat is cleared. It builds an AlertDialog on
 * GroupChatActivity with the clear title and description, sends confirm to ClearConfirmListener
 * and cancel to CancelDialogListener, and shows the dialog.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

class ClearChatClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    ClearChatClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.msg_clear_title);
        builder.setMessage(R.string.msg_clear_description);
        // Both button listeners get this listener, so they can reach the activity through its
        // activity field.
        builder.setPositiveButton(R.string.mine_dialog_confirm,
                new ClearConfirmListener(this));
        builder.setNegativeButton(R.string.mine_dialog_cancel,
                new CancelDialogListener(this));
        builder.show();
    }
}
