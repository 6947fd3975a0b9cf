/*
 * Once the media player reports it is prepared, removes the loading text from the layout; GONE
 * also frees the space it took.
 */
package cn.lorvarex.holidaymarket.activities;

import android.media.MediaPlayer;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

/**
* 准备播放监听器
*/
class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    VideoPlayPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 播放就绪,隐藏提示
        activity.findViewById(R.id.tv_videoplay_loading)
                .setVisibility(View.GONE);
    }
}
