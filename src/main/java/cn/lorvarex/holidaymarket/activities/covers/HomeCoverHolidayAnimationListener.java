/*
 * Chains the home cover's markers: when the holiday marker's animation ends, the activity's
 * showNearby starts the next one.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * After the holiday marker, pops in the nearby marker.
 */
class HomeCoverHolidayAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHolidayAnimationListener(HomeCoverActivity activity) {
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
        // Only the end is handled, so the next marker never overlaps this one.
        activity.showNearby();
    }
}
