/*
 * Animation listener that acts only when the animation ends, hiding HomeFragment's newCommodityBg.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the new-commodity hint bar once its slide-in, stay and slide-out animation has ended.
 */
class HintAnimationListener implements Animation.AnimationListener {
    final HomeFragment fragment;

    HintAnimationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the bar out of layout, so the views below it move back up.
        fragment.newCommodityBg.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
