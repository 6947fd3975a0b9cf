/*
 * Pull-to-refresh handler for the buy-detail list: it stamps the loading header with the current
 * date and time, then asks the activity to reload through requestBuyDetail.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuyDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BuyDetailActivity activity;

    BuyDetailRefreshListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> tPullToRefreshBase) {
        // Abbreviated date plus time in the device locale. The label is set before the reload
        // starts.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // 更新标签
        tPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.requestBuyDetail();
    }

}
