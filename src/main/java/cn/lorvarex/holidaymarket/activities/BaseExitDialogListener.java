/*
 * Dialog button handler that passes its stored text to the activity's openUrl; unlike the click
 * variant, it neither calls dismiss nor exits the process.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

class BaseExitDialogListener
        implements
        DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final String text;

    BaseExitDialogListener(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openUrl(text);
    }
}
