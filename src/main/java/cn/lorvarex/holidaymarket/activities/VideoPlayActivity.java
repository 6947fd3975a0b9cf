/*
 * Sets up a VideoView with prepared and error listeners and three buttons, then picks the source
 * from the intent's path and asks for playback at once.
 */
package cn.lorvarex.holidaymarket.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import cn.lorvarex.holidaymarket.R;

import java.io.File;

/**
 * Plays a video full screen: a file of this device (a draft being published) or a listing's video
 * on the media host. The loading text goes when the video is ready; start and resume play it,
 * close stops and leaves; a failure is told and the screen closes.
 */
public class VideoPlayActivity extends BaseActivity {

    VideoView videoView;

    public VideoPlayActivity() {
        super(false, R.id.rl_videoplay_bg, "VideoPlayPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = (VideoView) findViewById(R.id.vv_videoplay);
        videoView.setOnPreparedListener(new VideoPlayPreparedListener(this));
        videoView.setOnErrorListener(new VideoPlayErrorListener(this));
        findViewById(R.id.btn_videoplay_start).setOnClickListener(new VideoPlayStartClickListener(this));
        findViewById(R.id.btn_videoplay_resume).setOnClickListener(new VideoPlayResumeClickListener(this));
        findViewById(R.id.btn_videoplay_close).setOnClickListener(new VideoPlayCloseClickListener(this));

        // A file of this device plays as a file; a server-side name is put after the media host, as
        // VideoThumbnailTask does.
        String path = getIntent().getStringExtra("INTENT_KEY_VIDEO_PATH");
        // The existence check decides alone: a local path whose file has been deleted also falls
        // through to the network branch.
        if (new File(path).exists()) {
            videoView.setVideoPath(path);
        } else {
            videoView.setVideoURI(Uri.parse("http://media.example/" + path));
        }
        // VideoView remembers a start request made before it is prepared and begins once preparing
        // ends, so calling it right after setting the source is enough.
        videoView.start();
    }
}
