/*
 * Dialog button handler for the home screen's message receiver that dismisses the dialog and then
 * logs the account out; it does not use the held receiver.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.activities.rlymessage.core.Accounts;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {
    final HomeActivity.MessageReceiver parent;

    HomeDialogDismissListener(HomeActivity.MessageReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Accounts.logout();
    }
}
