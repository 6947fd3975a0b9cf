/*
 * Start handler that calls start only when the video is not already playing, so a tap during
 * playback does nothing.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
* 开始按钮处理
*/
class VideoPlayStartClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    VideoPlayStartClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.videoView.isPlaying()) {
            activity.videoView.start();
        }
    }
}
