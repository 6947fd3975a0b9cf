/*
 * Clears the first publish cover's busy flag once the camera and video labels finish animating.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the camera and video labels' animation: taps are taken again, so a tap closes the cover.
 */
class PublishStep1TextAnimationListener implements Animation.AnimationListener {
    final PublishStep1CoverActivity activity;

    PublishStep1TextAnimationListener(PublishStep1CoverActivity activity) {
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
        // Only the end clears the flag, so it stays set for the whole label animation.
        activity.animating = false;
    }
}
