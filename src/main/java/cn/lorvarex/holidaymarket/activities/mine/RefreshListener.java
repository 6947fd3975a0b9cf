/*
 * Pull-to-refresh handler for MineFragment's header grid. It stamps the refresh header with the
 * current date and time in abbreviated form, then calls requestCurrentTabData, the same call the
 * tab click handlers make after setting currentTab.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<HeaderGridView> {
    final MineFragment fragment;

    RefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // getActivity() is used directly, so the fragment must be attached to an activity when a
        // refresh fires.
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.requestCurrentTabData();

    }
}
