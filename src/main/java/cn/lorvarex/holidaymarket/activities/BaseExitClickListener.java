/*
 * Click handler that hands its stored text to the activity's openUrl and then ends the process.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class BaseExitClickListener
        implements
        android.view.View.OnClickListener {
    final BaseActivity activity;
    private final String text;

    BaseExitClickListener(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(text);
        // Runs right after openUrl returns, so the whole process stops here, not only this
        // activity.
        System.exit(0);
    }
}
