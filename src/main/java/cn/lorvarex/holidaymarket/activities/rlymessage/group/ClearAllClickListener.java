/*
 * Click handler that builds a new confirm dialog on each tap; only the positive button does work,
 * through ClearAllConfirmListener, which reaches the activity through this listener's activity
 * field.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

/**
 * "Clear" on the official posts screen: asks first, then clears the posts.
 */
class ClearAllClickListener implements View.OnClickListener {
    final PushSysSubjectChatActivity activity;

    ClearAllClickListener(PushSysSubjectChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.msg_clear_title);
        builder.setMessage(R.string.msg_clear_description);
        builder.setPositiveButton(R.string.mine_dialog_confirm, new ClearAllConfirmListener(this));
        // A null listener just dismisses the dialog, so cancel leaves the posts untouched.
        builder.setNegativeButton(R.string.mine_dialog_cancel, null);
        builder.show();
    }
}
