/*
 * Hides the publish title when its fade ends, then calls the activity's sendBackgroundStatus.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the publish title once it has faded out, then pops in the friend marker.
 */
class HomeCoverHidePublishTitleListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHidePublishTitleListener(HomeCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the title's space in the layout, so neighbouring views
        // do not move when it disappears.
        activity.publishTitle.setVisibility(View.INVISIBLE);
        activity.sendBackgroundStatus();
    }
}
