/*
 * On a pull-to-refresh gesture, resends the official refresh request through the activity's
 * applyBackgroundViewStyle. The full-list response then replaces the items and ends the refresh.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HolidayMarketActivity activity;

    RefreshListener(HolidayMarketActivity holidayMarketActivity) {
        activity = holidayMarketActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.applyBackgroundViewStyle();
    }

}
