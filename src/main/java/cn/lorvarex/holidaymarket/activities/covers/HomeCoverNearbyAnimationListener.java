/*
 * When the nearby marker's animation ends, the activity's showKnown starts the next marker, so the
 * two run one after the other.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * After the nearby marker, pops in the "got it" marker.
 */
class HomeCoverNearbyAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverNearbyAnimationListener(HomeCoverActivity activity) {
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
        // Start and repeat are left empty; only the end moves the sequence on.
        activity.showKnown();
    }
}
