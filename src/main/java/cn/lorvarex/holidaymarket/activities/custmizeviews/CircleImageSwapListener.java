/*
 * When an animation ends, puts the stop bitmap into the layout's main image, plays the show
 * animation on it, hides the pulse image and reveals the ready and custom images.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;
import android.view.animation.Animation;

class CircleImageSwapListener implements Animation.AnimationListener {
    final CircleProgressLayout host;

    CircleImageSwapListener(CircleProgressLayout layout) {
        host = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.mainImage.setVisibility(View.GONE);
        host.mainImage.setImageBitmap(host.stopBitmap);
        host.mainImage.setVisibility(View.VISIBLE);
        // The main image is made visible again before the show animation starts, so the new stop
        // bitmap is what animates in.
        host.mainImage.startAnimation(host.showAnimationSet);
        host.pulseImage.setVisibility(View.GONE);
        host.readyImage.setVisibility(View.VISIBLE);
        host.cusImage.setVisibility(View.VISIBLE);
    }
}
