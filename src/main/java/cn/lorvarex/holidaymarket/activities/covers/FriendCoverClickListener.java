/*
 * Dismisses the friend cover on a tap once its animations have settled, fading the screen out and
 * recording that the cover was shown.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

class FriendCoverClickListener implements View.OnClickListener {
    final FriendCoverActivity activity;
    FriendCoverClickListener(FriendCoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity's animating flag is set, so the cover cannot close
        // partway through an animation.
        if (!activity.animating) {
            //点击时逻辑
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.ccp_faded_out);
            AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
            appPreferences.markFriendCoverPlayed();
        }
    }
}
