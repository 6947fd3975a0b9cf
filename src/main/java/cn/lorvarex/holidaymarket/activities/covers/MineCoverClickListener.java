/*
 * Dismisses the mine cover on a background tap, fading it out and recording in AppPreferences that
 * the mine cover was played.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

class MineCoverClickListener implements View.OnClickListener {
    final MineCoverActivity activity;
    MineCoverClickListener(MineCoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Ignored while animating is true, so a tap during the collapse or unroll does nothing.
        if (!activity.animating) {
            //点击时逻辑
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.ccp_faded_out);
            AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
            appPreferences.markMineCoverPlayed();
        }
    }
}
