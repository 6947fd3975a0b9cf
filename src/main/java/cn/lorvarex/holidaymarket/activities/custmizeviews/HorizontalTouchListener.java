/*
 * Passes each touch event on the view to the list's gesture detector and reports the event as
 * consumed exactly when the detector handles it.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener
        implements View.OnTouchListener {
    final HorizontalListView list;

    HorizontalTouchListener(HorizontalListView view) {
        list = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return list.gestureDetector.onTouchEvent(event);
    }
}
