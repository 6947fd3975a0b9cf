/*
 * Links two steps of the home cover's sequence: only the animation's end acts, calling back into
 * HomeCoverActivity.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * After the friend marker, pops in the friend-of-friend marker.
 */
class HomeCoverFriendAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverFriendAnimationListener(HomeCoverActivity activity) {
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
        // applyBackgroundViewStyle is the step that follows, run only once this animation has
        // finished.
        activity.applyBackgroundViewStyle();
    }
}
