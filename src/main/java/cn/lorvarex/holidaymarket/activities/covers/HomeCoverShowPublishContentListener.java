/*
 * Waits for the publish content's animation to end, then clears the activity's busy flag and
 * advances its step by one.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the second segment (publish title, line and content shown): taps are taken again.
 */
class HomeCoverShowPublishContentListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverShowPublishContentListener(HomeCoverActivity activity) {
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
        // Both writes happen only at the end, so the busy state lasts for the whole content
        // animation.
        activity.animating = false;
        activity.step++;
    }
}
