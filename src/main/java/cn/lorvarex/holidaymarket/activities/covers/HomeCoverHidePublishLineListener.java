/*
 * Fade-out listener for the publish line on HomeCoverActivity; only the animation's end acts, and
 * it does not advance the sequence.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the publish line once it has faded out.
 */
class HomeCoverHidePublishLineListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHidePublishLineListener(HomeCoverActivity activity) {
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
        // INVISIBLE keeps the line's space in the layout, so the views beside it do not shift.
        activity.publishLine.setVisibility(View.INVISIBLE);
    }
}
