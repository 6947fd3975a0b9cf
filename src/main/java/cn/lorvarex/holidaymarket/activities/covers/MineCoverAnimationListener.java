/*
 * Links the mine cover's menu collapse to its second stage. The flag is set when the collapse
 * starts. When it ends, the title is shown and the content and line scale-in animations start back
 * to back.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

class MineCoverAnimationListener implements Animation.AnimationListener {
    final MineCoverActivity activity;
    MineCoverAnimationListener(MineCoverActivity activity) {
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
        activity.menuTitle.setVisibility(View.VISIBLE);
        activity.applyBackgroundViewStyle();
        activity.scaleInLine();
    }
}
