/*
 * Fade-out listener for the publish content on HomeCoverActivity; only the animation's end acts,
 * and it does not advance the sequence.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the publish content once it has faded out.
 */
class HomeCoverHidePublishContentListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHidePublishContentListener(HomeCoverActivity activity) {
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
        // INVISIBLE rather than GONE, so the content keeps its place in the layout and nothing
        // around it moves.
        activity.publishContent.setVisibility(View.INVISIBLE);
    }
}
