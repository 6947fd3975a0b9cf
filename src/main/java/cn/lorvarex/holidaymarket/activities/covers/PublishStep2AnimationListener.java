/*
 * Sets the publish step 2 cover's animating flag when the audio icon starts popping in. When that
 * ends, it calls applyBackgroundViewStyle to reveal and animate the caption, and the flag is left
 * set.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class PublishStep2AnimationListener implements Animation.AnimationListener {
    final PublishStep2CoverActivity activity;
    PublishStep2AnimationListener(PublishStep2CoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.applyBackgroundViewStyle();
    }
}
