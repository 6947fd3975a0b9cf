/*
 * At the end of an animation, moves the layout from step 1 to step 2. If a player exists and is
 * not already playing, it also starts playback and a new progress task.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.animation.Animation;

import cn.lorvarex.holidaymarket.util.Logger;

class CircleProgressAnimListener implements Animation.AnimationListener {
    final CircleProgressLayout layout;

    CircleProgressAnimListener(CircleProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only step 1 leads to playback, so end callbacks at any other step do nothing.
        if (layout.currentStep == 1) {
            layout.currentStep = 2;
            Logger.log("播放按钮隐藏停止播放显示完成，开始播放");
            // 播放
            if (layout.mediaPlayer != null && !layout.mediaPlayer.isPlaying()) {
                layout.mediaPlayer.start();
                // A fresh ProgressTask, an inner instance of the layout, is built on each start.
                layout.progressTask = layout.new ProgressTask();
                layout.progressTask.start();
            }
        }
    }
}
