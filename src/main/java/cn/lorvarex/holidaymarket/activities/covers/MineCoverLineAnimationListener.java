/*
 * Clears the mine cover's busy flag when its line animation ends; nothing else changes.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the mine cover's line animation: taps are accepted again, so a tap on the
 * background closes the cover.
 */
class MineCoverLineAnimationListener implements Animation.AnimationListener {
    final MineCoverActivity activity;

    MineCoverLineAnimationListener(MineCoverActivity activity) {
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
        // The flag stays true for the whole animation, because start and repeat leave it alone.
        activity.animating = false;
    }
}
