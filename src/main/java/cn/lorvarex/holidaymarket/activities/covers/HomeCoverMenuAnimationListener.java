/*
 * Reacts to the end of the home cover's menu animation by hiding the publish content, line and
 * title. It marks the activity as animating on start and does not clear that flag when the
 * animation ends.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class HomeCoverMenuAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;
    HomeCoverMenuAnimationListener(HomeCoverActivity activity) {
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
        activity.hidePublishContent();
        activity.hidePublishLine();
        activity.hidePublishTitle();
    }
}
