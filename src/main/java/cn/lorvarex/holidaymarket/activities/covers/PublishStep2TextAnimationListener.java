/*
 * Clears the second publish cover's busy flag once the audio label finishes animating.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the audio label's animation: taps are taken again, so a tap closes the cover.
 */
class PublishStep2TextAnimationListener implements Animation.AnimationListener {
    final PublishStep2CoverActivity activity;

    PublishStep2TextAnimationListener(PublishStep2CoverActivity activity) {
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
