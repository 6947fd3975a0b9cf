/*
 * Listener of the add-content animation on FriendCoverActivity that acts only when the animation
 * ends, by clearing the activity's animating field.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.animation.Animation;

/**
 * Ends the add-friend content animation: taps are taken again, so a tap closes the cover.
 */
class FriendCoverAddContentListener implements Animation.AnimationListener {
    final FriendCoverActivity activity;

    FriendCoverAddContentListener(FriendCoverActivity activity) {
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
        // FriendCoverAddNumberListener clears the same field, so it drops when either animation
        // ends.
        activity.animating = false;
    }
}
