/*
 * Clears the big-picture mine cover's busy flag when its content animation ends; nothing else
 * changes.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the big-picture mine cover's content animation: taps are taken again, so a tap closes
 * the cover.
 */
class MineCoverBigPicContentAnimationListener implements Animation.AnimationListener {
    final MineCoverBigPicActivity activity;

    MineCoverBigPicContentAnimationListener(MineCoverBigPicActivity activity) {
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
