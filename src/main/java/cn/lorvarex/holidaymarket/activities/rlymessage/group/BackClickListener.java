/*
 * Generic click handler that finishes whatever Activity it was built with; it keeps no other
 * state.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: closes the chat screen.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
