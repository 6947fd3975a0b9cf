/*
 * Brackets a home-cover animation. The flag goes up when the animation starts. When it ends, the
 * flag comes down and step is incremented, so the next tap handled by HomeCoverClickListener can
 * advance.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class HomeCoverEndAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;
    HomeCoverEndAnimationListener(HomeCoverActivity activity) {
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
        activity.animating = false;
        activity.step++;
    }
}
