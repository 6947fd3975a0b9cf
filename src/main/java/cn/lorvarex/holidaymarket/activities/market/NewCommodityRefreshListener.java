/*
 * Pull-to-refresh listener for NewCommodityActivity that uses the activity's cursor and
 * commodityType to decide what to load next.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull from the end loads the next page of the list's type; at the last page ("-1") it only
 * tells the user there is no more.
 */
class NewCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NewCommodityActivity activity;

	NewCommodityRefreshListener(NewCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if ("-1".equals(activity.cursor)) {
			// Nothing is loaded, so the refresh is ended here at once instead of leaving the
			// loading indicator running.
			activity.pullListView.onRefreshComplete();
			Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
		} else {
			// The pull header's last-updated label shows the current date and time in abbreviated
			// form.
			String labelText = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(labelText);
			// commodityType picks the loader; a type that matches none of the three branches only
			// updates the label.
			if ("COMMODITY_NEW".equals(activity.commodityType)) {
				activity.applyBackgroundViewStyle();
			} else if ("COMMODITY_RECOMMEND".equals(activity.commodityType)) {
				activity.loadMoreRecommendCommodities();
			} else if ("COMMODITY_OFFICIAL".equals(activity.commodityType)) {
				activity.loadMoreOfficialCommodities();
			}
		}
	}
}
