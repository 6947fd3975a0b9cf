/*
 * Dismisses the big-picture mine cover on a background tap once no animation is running, fading it
 * out and recording in AppPreferences that the mine cover was played.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

class MineCoverBigPicClickListener implements View.OnClickListener {
    final MineCoverBigPicActivity activity;
    MineCoverBigPicClickListener(MineCoverBigPicActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Taps arriving while animating is true are dropped, so the cover cannot close
        // mid-animation.
        if (!activity.animating) {
            //点击时逻辑
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.ccp_faded_out);
            AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
            appPreferences.markMineCoverPlayed();
        }
    }
}
