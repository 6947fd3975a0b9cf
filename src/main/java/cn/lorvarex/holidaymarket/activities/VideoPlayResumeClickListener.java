/*
 * Resume handler that starts the video only when it is not already playing, so a tap during
 * playback does nothing.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
* 恢复按钮处理
*/
class VideoPlayResumeClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    VideoPlayResumeClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.videoView.isPlaying()) {
            activity.videoView.start();
        }
    }
}
