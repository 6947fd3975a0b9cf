/*
 * Scroll listener that shows or hides the btn_to_top view of the activity it is given, looking the
 * view up once at construction.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import cn.lorvarex.holidaymarket.R;

/**
 * Shows the back-to-top button of a commodity list screen (activity_commodity_list) once the first
 * row has scrolled out of sight, and hides it again at the top.
 */
class CommodityScrollListener implements AbsListView.OnScrollListener {
    private final View toTopButton;

    CommodityScrollListener(Activity activity) {
        // The activity's content view must already be set, or this finds no view and onScroll then
        // fails.
        this.toTopButton = activity.findViewById(R.id.btn_to_top);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Row 0 even partly visible counts as the top, so the button stays gone.
        toTopButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
