/*
 * Sets the home cover's animating flag when a step animation begins. Once it ends, it hides the
 * discovery line, content and title, in that order, and leaves the flag set.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class HomeCoverStepAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;
    HomeCoverStepAnimationListener(HomeCoverActivity activity) {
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
        activity.hideDiscoveryLine();
        activity.hideDiscoveryContent();
        activity.hideDiscoveryTitle();
    }
}
