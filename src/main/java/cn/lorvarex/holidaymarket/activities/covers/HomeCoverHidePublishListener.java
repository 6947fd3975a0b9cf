/*
 * Continues the home cover's second segment. It marks the activity busy as the publish marker
 * folds away. When the fold ends, it reveals the publish title and starts the title's line and
 * content.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

/**
 * After the publish marker has folded away, shows its title and starts its line and content.
 */
class HomeCoverHidePublishListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHidePublishListener(HomeCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at the very start, so the busy state covers the fold as well as everything this
        // listener starts afterwards.
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.publishTitle.setVisibility(View.VISIBLE);
        activity.showPublishLine();
        activity.showPublishContent();
    }
}
