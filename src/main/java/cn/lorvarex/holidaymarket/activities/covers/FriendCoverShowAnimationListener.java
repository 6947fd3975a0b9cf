/*
 * Chains the friend cover's first animation to the next ones: when it ends, the add title is made
 * visible and the line, content and number animations start together.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

class FriendCoverShowAnimationListener implements Animation.AnimationListener {
    final FriendCoverActivity activity;
    FriendCoverShowAnimationListener(FriendCoverActivity activity) {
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
        // The animating flag is left set here, so taps stay ignored while the follow-up animations
        // run.
        activity.addTitle.setVisibility(View.VISIBLE);
        activity.showAddLine();
        activity.showAddContent();
        activity.showAddNumber();
    }
}
