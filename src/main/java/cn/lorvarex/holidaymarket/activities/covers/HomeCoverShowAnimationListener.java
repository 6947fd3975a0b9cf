/*
 * Marks the home cover as animating when its entry animation starts. When that animation ends, it
 * shows the discovery title and then starts the discovery line and content animations, so those
 * run only after the entry completes.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

class HomeCoverShowAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;
    HomeCoverShowAnimationListener(HomeCoverActivity activity) {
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
        activity.discoveryTitle.setVisibility(View.VISIBLE);
        activity.showDiscoveryLine();
        activity.showDiscoveryContent();
    }
}
