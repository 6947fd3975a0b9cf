/*
 * Turns GestureDetector callbacks into calls on its HorizontalListView. A down stops any motion,
 * scrolls and flings move the list sideways, and a confirmed single tap selects the item under the
 * finger.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Scrolls and flings a HorizontalListView sideways and passes taps on to its items.
 */
class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView list;

    HorizontalGestureListener(HorizontalListView list) {
        this.list = list;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return list.onDown();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only distanceX is used, so vertical movement is ignored; the scroll is always reported
        // as handled.
        list.scrollList(distanceX);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        list.fling(velocityX);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap outside every item returns false.
        return list.tapAt(e);
    }
}
