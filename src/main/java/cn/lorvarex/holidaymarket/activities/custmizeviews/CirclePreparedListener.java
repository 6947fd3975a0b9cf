/*
 * Marks the layout's media player as prepared by setting the layout's prepared flag when the
 * prepare callback fires.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.media.MediaPlayer;

class CirclePreparedListener implements MediaPlayer.OnPreparedListener {
    final CircleProgressLayout layout;

    CirclePreparedListener(CircleProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        layout.prepared = true;

    }
}
