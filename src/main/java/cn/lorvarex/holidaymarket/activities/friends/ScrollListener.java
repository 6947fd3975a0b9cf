/*
 * Scroll listener for BuyDetailActivity that shows or hides its stickButton according to the first
 * visible row.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button of a friend's want-to-buy list once the first row has scrolled out
 * of sight, and hides it again at the top.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final BuyDetailActivity activity;

    ScrollListener(BuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll; while row 0 is still partly visible the list counts as at the top,
        // so the button stays gone.
        activity.stickButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
