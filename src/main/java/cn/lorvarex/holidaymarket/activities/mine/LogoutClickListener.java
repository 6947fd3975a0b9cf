/*
 * Asks for confirmation before logout with a dialog. Its OK button goes to LogoutConfirmListener
 * and its cancel button to LogoutCancelListener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class LogoutClickListener implements android.view.View.OnClickListener {
    final AppSetActivity activity;

    LogoutClickListener(AppSetActivity appset) {
        activity = appset;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(cn.lorvarex.holidaymarket.R.string.app_name);
        builder.setMessage(cn.lorvarex.holidaymarket.R.string.common_logout);
        // OK sits on the neutral slot. Both button listeners get this instance so they can reach
        // the settings activity.
        builder.setNeutralButton(cn.lorvarex.holidaymarket.R.string.button_ok, new LogoutConfirmListener(this));
        builder.setNegativeButton(cn.lorvarex.holidaymarket.R.string.cancel, new LogoutCancelListener(this)).show();
    }
}
