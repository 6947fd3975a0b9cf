/*
 * Dialog button handler that dismisses the dialog and then finishes PushMsgNotLoginActivity,
 * closing the screen that showed it.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
    final PushMsgNotLoginActivity activity;

    DismissFinishListener(PushMsgNotLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
