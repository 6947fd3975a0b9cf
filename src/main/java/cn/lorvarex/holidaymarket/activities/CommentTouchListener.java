/*
 * Hides the activity's bubble as soon as a finger drags across the comment view; other touch
 * actions are ignored.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final SeekDetailActivity activity;

    CommentTouchListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                activity.hideBubble();
                break;
        }
        // Returning false leaves the event unconsumed, so scrolling and clicks still work.
        return false;
    }
}
