/*
 * Adapter observer for HorizontalListView. A change flags the data as changed, and an invalidation
 * resets the list. Both clear the low-data notice, unpress the touched child and request a redraw
 * and a relayout.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView list;

    HorizontalDataObserver(HorizontalListView view) {
        list = view;
    }

    @Override
    public void onChanged() {
        list.dataChanged = true;
        list.notifiedRunningLowOnData = false;
        list.unpressTouchedChild();
        list.invalidate();
        list.requestLayout();
    }

    @Override
    public void onInvalidated() {
        list.notifiedRunningLowOnData = false;
        list.unpressTouchedChild();
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
