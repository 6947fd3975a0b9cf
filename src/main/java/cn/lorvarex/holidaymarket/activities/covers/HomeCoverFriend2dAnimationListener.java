/*
 * Links two steps of the home cover's sequence: start and repeat do nothing, and the animation's
 * end calls into HomeCoverActivity.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * After the friend-of-friend marker, pops in the holiday marker.
 */
class HomeCoverFriend2dAnimationListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverFriend2dAnimationListener(HomeCoverActivity activity) {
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
        // showHoliday is the next step, so it cannot begin before this animation is over.
        activity.showHoliday();
    }
}
