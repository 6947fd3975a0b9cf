/*
 * Reacts to any playback error by showing a failure toast and closing the player page; the what
 * and extra codes are not inspected.
 */
package cn.lorvarex.holidaymarket.activities;

import android.media.MediaPlayer;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

/**
* 播放错误监听器
*/
class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoPlayErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity.getApplicationContext(),
                R.string.common_video_play_failed,
                Toast.LENGTH_SHORT).show();
        // Finishing right away returns the user to the previous page instead of leaving a stalled
        // player.
        activity.finish();
        // Note:返回true阻止OnCompletionListener
        return true;
    }
}
