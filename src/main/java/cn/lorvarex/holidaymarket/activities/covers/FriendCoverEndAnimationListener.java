/*
 * Tracks one friend-cover animation. It raises the activity's animating flag while the animation
 * runs. When it ends, it clears the flag and advances the step counter, which lets the click
 * listener accept taps again.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

class FriendCoverEndAnimationListener implements Animation.AnimationListener {
    final FriendCoverActivity activity;
    FriendCoverEndAnimationListener(FriendCoverActivity activity) {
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
