/*
 * Waits for the discovery content's animation to end, then clears the activity's busy flag and
 * advances its step by one.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the first segment (discovery title, line and content shown): taps are taken again and
 * the next tap plays the following step.
 */
class HomeCoverShowDiscoveryContentListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverShowDiscoveryContentListener(HomeCoverActivity activity) {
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
        // Neither value changes while the content is still animating; step goes up by exactly one
        // when this segment ends.
        activity.animating = false;
        activity.step++;
    }
}
