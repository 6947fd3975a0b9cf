/*
 * Links the big-picture mine cover's menu collapse to its second stage. The animating flag goes up
 * at the start. When the collapse ends, the title is shown and the content and line scale-in
 * animations start back to back.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;
import android.view.animation.Animation;

class MineCoverBigPicAnimationListener implements Animation.AnimationListener {
    final MineCoverBigPicActivity activity;
    MineCoverBigPicAnimationListener(MineCoverBigPicActivity activity) {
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
