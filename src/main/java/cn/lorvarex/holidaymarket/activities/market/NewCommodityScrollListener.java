/*
 * Scroll listener for NewCommodityActivity that shows or hides its stickButton according to the
 * first visible row.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button of the new, recommended or official list once the first row has
 * scrolled out of sight, and hides it again at the top.
 */
class NewCommodityScrollListener implements AbsListView.OnScrollListener {
    final NewCommodityActivity owner;

    NewCommodityScrollListener(NewCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll; while row 0 is still partly visible the button stays gone, and
        // once it has scrolled off the button shows.
        owner.stickButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
