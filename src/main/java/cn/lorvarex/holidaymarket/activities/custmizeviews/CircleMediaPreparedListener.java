/*
 * Once the media player is prepared, hides the ready image, starts the rotate animation on the
 * pulse image and sets the layout's step to 1.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.media.MediaPlayer;
import android.view.View;

class CircleMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final CircleProgressLayout.PrepareTask host;

    CircleMediaPreparedListener(CircleProgressLayout.PrepareTask task) {
        host = task;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        host.layout.readyImage.setVisibility(View.GONE);
        host.layout.pulseImage.setVisibility(View.VISIBLE);
        host.layout.pulseImage.startAnimation(host.layout.rotateAnimation);
        // Step 1 is the value CircleProgressAnimListener checks before it starts playback.
        host.layout.currentStep = 1;
    }
}
