/*
 * Pull-to-refresh handler for MineGoldListActivity's list, which branches on the activity's
 * tabIndex. Tab 1 checks getPage and tab 2 checks consumePage. A page value of "-1" ends the pull
 * at once and shows a no-more-data toast. Any other value stamps the header with the current date
 * and time and calls sendBackgroundStatus for tab 1 or applyBackgroundViewStyle for tab 2. Any
 * other tabIndex does nothing.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoldListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MineGoldListActivity activity;

    GoldListRefreshListener(MineGoldListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.tabIndex == 1) {
            Logger.debug("clickcount==1");
            if ("-1".equals(activity.getPage)) {
                // onRefreshComplete is needed here because no request is sent, and the library
                // keeps the pulled-down header in its refreshing state until this call.
                activity.refreshList.onRefreshComplete();
                Logger.debug("mGoldDetailListLV.onRefreshComplete()------------------");
                Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
            } else {
                String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                activity.sendBackgroundStatus();
            }

        } else if (activity.tabIndex == 2) {
            // Tab 2 keeps its own page token, so one tab running out of pages does not stop
            // pulling on the other.
            if ("-1".equals(activity.consumePage)) {
                activity.refreshList.onRefreshComplete();
                Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
            } else {
                String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                activity.applyBackgroundViewStyle();
            }
        }
    }
}
