/*
 * Load-more handler for pulling up from the bottom of the recommendation list. When the paging
 * cursor is "-1", it stops at once with a no-more-data toast. Otherwise it stamps the last-updated
 * label with the current date and time and requests the next page.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        final RecommendCommoditiesActivity activity;

        RefreshListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // "-1" 表示没有更多数据
            if ("-1".equals(activity.nextIndex)) {
                // The indicator must be ended here because no request is sent, so no onEvent would
                // end it.
                activity.refreshListView.onRefreshComplete();
                Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
            } else {
                String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                Logger.info("RequestMoreSearchInfo NextCommodityIndex:" + activity.nextIndex);
                // The matching onEvent later ends the refresh and appends the page.
                activity.sendBackgroundStatus();
            }

        }
    }
