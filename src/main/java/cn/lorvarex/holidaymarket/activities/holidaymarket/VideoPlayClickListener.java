/*
 * Starts VideoPlayActivity with the adapter's videoPath as an extra when the play view on the
 * video thumbnail page is tapped. The path is read at tap time, so a later setVideoPath changes
 * which video plays.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.VideoPlayActivity;

class VideoPlayClickListener implements android.view.View.OnClickListener {

    final ImagePagerAdapter adapter;

    VideoPlayClickListener(ImagePagerAdapter imagePagerAdapter) {
        adapter = imagePagerAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent videoPlayIntent = new Intent(adapter.context, VideoPlayActivity.class);
        videoPlayIntent.putExtra("INTENT_KEY_VIDEO_PATH", adapter.videoPath);
        adapter.context.startActivity(videoPlayIntent);
    }
}
