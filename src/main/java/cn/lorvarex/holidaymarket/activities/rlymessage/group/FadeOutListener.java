/*
 * Waits for the fade-out animation it is attached to and sets the commodity bar to GONE only when
 * that animation ends. The bar stays drawn while it fades and then stops taking layout space.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the commodity bar once it has faded out.
 */
class FadeOutListener implements Animation.AnimationListener {
    final GroupChatActivity activity;

    FadeOutListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the space the bar used is given back to the layout.
        activity.commodityBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
