/*
 * Chains the play button's entry animation into the layout's rotation of the pulse image.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.animation.Animation;

/**
 * When the play button has popped in, the pulse ring around it starts turning.
 */
class PulseAnimationListener implements Animation.AnimationListener {

    final CircleProgressLayout layout;

    PulseAnimationListener(CircleProgressLayout layout) {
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
        // Starts the layout's shared rotateAnimation on the pulse image, once for each end of the
        // entry animation.
        layout.pulseImage.startAnimation(layout.rotateAnimation);
    }
}
