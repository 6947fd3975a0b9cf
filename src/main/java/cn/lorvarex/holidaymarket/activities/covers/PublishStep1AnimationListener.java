/*
 * Sets the publish step 1 cover's animating flag when the icon pop-in starts. When it ends, it
 * calls applyBackgroundViewStyle to reveal and animate the captions, and the flag is not cleared
 * here.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class PublishStep1AnimationListener implements Animation.AnimationListener {
    final PublishStep1CoverActivity activity;
    PublishStep1AnimationListener(PublishStep1CoverActivity activity) {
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
