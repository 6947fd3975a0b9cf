/*
 * Dismisses the second publish cover on a background tap when no animation is running, fading it
 * out and recording that publish step 2 was played.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

class PublishStep2ClickListener implements View.OnClickListener {
    final PublishStep2CoverActivity activity;
    PublishStep2ClickListener(PublishStep2CoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Taps are dropped while animating is true, so the cover stays up through its animations.
        if (!activity.animating) {
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.ccp_faded_out);
            AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
            appPreferences.markPublishStep2Played();
        }
    }
}
