/*
 * Restarts the pulse rotation each time it ends, as long as the pulse image is still VISIBLE.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the pulse ring turning: each turn starts the next while the ring is shown.
 */
class RotateAnimationListener implements Animation.AnimationListener {

    final CircleProgressLayout layout;

    RotateAnimationListener(CircleProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding the pulse image, as INVISIBLE or GONE, ends the loop: the next end of the
        // rotation starts nothing.
        if (layout.pulseImage.getVisibility() == View.VISIBLE) {
            layout.pulseImage.startAnimation(layout.rotateAnimation);
        }
    }
}
