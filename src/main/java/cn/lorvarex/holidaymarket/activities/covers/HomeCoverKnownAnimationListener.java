/*
 * Closes the home cover's final animated segment by clearing the activity's busy flag and
 * advancing its step counter.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the last segment: taps are taken again, and the next one closes the cover.
 */
class HomeCoverKnownAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverKnownAnimationListener(HomeCoverActivity activity) {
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
        // Both values change only once the animation has ended, and step rises by exactly one for
        // this segment.
        activity.animating = false;
        activity.step++;
    }
}
