/*
 * Hides the goods detail bubble whenever the touched view reports a move event, and leaves every
 * other action alone.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.MotionEvent;
import android.view.View;

class GoodsDetailTouchListener implements View.OnTouchListener {

    final GoodsDetailActivity activity;

    GoodsDetailTouchListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.activity.hideBubble();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
