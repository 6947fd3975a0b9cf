/*
 * Scroll listener for HolidayMarketActivity that shows or hides its topButton according to the
 * first visible row.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button of the holiday market list once the first row has scrolled out of
 * sight, and hides it again at the top.
 */
class GoodsListScrollListener implements AbsListView.OnScrollListener {
    final HolidayMarketActivity owner;

    GoodsListScrollListener(HolidayMarketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll; while row 0 is even partly visible the button stays gone, and from
        // row 1 onward it shows.
        owner.topButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
