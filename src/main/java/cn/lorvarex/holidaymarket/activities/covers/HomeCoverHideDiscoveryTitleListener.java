/*
 * Fade-out listener for the discovery title; of the discovery listeners only this one moves the
 * cover on to its next step.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the discovery title once it has faded out, then moves on to the publish marker.
 */
class HomeCoverHideDiscoveryTitleListener implements Animation.AnimationListener {
    final HomeCoverActivity activity;

    HomeCoverHideDiscoveryTitleListener(HomeCoverActivity activity) {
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
        // The title is hidden before hidePublish starts the publish part; INVISIBLE keeps its
        // space, so nothing moves.
        activity.discoveryTitle.setVisibility(View.INVISIBLE);
        activity.hidePublish();
    }
}
