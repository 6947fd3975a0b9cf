/*
 * Close handler for the video page: it stops playback if a video is playing, then finishes the
 * activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
* 关闭按钮处理
*/
class VideoPlayCloseClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    VideoPlayCloseClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果正在视频播放,指定视频停止
        if (activity.videoView.isPlaying()) {
            // Stopping first releases the player before the page closes.
            activity.videoView.stopPlayback();
        }
        activity.finish();
    }
}
