/*
 * Runnable whose only action is to request a new layout pass on its HorizontalListView.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

class HorizontalLayoutRunnable
        implements Runnable {
    final HorizontalListView list;

    HorizontalLayoutRunnable(HorizontalListView view) {
        list = view;
    }

    public void run() {
        list.requestLayout();
    }
}
