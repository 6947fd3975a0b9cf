/*
 * Pull-down refresh handler for the follow detail grid: it stamps the header with the current date
 * and time, then asks the activity to reload the follow info.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowDetailPullDownListener implements PullToRefreshBase.OnRefreshListener<HeaderGridView> {

    final FollowDetailActivity activity;

    FollowDetailPullDownListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Shows both date and time with abbreviated names, formatted for the device's locale.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // The reload starts only after the label is set, so the header shows the time of this
        // pull.
        activity.loadFollowInfo();
    }

}
