/*
 * Dismisses the first publish cover on a background tap when no animation is running, fading it
 * out and recording that publish step 1 was played.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

class PublishStep1ClickListener implements View.OnClickListener {
    final PublishStep1CoverActivity activity;
    PublishStep1ClickListener(PublishStep1CoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Checked first so taps during the icon or caption animations are ignored.
        if (!activity.animating) {
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.ccp_faded_out);
            AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
            appPreferences.markPublishStep1Played();
        }
    }
}
