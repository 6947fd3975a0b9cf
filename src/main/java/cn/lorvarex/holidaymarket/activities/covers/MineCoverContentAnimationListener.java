/*
 * Clears the mine cover's busy flag when its content animation ends; nothing else changes.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the mine cover's content animation: taps are accepted again, so a tap on the
 * background closes the cover.
 */
class MineCoverContentAnimationListener implements Animation.AnimationListener {
    final MineCoverActivity activity;

    MineCoverContentAnimationListener(MineCoverActivity activity) {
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
