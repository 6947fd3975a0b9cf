/*
 * Scroll listener that loads more data in two steps. The first time scrolling stops with the last
 * item at a new place, it shows a toast and remembers that place. If scrolling stops again at the
 * same place, it calls onLoadMore.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.util.Logger;

/**
 * Listener provides load more data function
 */

public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private LoadMoreCallback callback;
    private int lastPosition = 0;
    private int lastTop = 0;
    public LoadMoreScrollListener(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            // Only counts when the adapter's final item is visible; in every other case the stored
            // place is cleared below.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                View v = absListView.getChildAt(absListView.getChildCount() - 1);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int y = location[1];
                Logger.log("x" + location[0] + " y" + location[1]);
                // Example: the first stop at last position 19, y 800 differs from the stored 0 and
                // 0, so the toast shows and 19 and 800 are stored. A second stop at 19 and 800
                // calls onLoadMore.
                if (absListView.getLastVisiblePosition() != lastPosition && lastTop != y) {
                    Toast toast = Toast.makeText(absListView.getContext(), "增加努力加载更多", Toast.LENGTH_SHORT);
                    toast.show();
                    lastPosition = absListView.getLastVisiblePosition();
                    lastTop = y;
                    return;
                } else if (absListView.getLastVisiblePosition() == lastPosition && lastTop == y) {
                    callback.onLoadMore();
                }
            }
            lastPosition = 0;
            lastTop = 0;
        }
    }

    @Override
    public abstract void onScroll(AbsListView absListView, int i, int i1, int i2);

    public interface LoadMoreCallback {
        void onLoadMore();
    }
}
