/*
 * Handles a pull on the LBS commodity list. If the activity has marked the last page, the refresh
 * ends at once and a no-more-data toast is shown. Otherwise the listener stamps the last-updated
 * label and, when both coordinates are known, sends a MoreLbsCommodityRequest. That request is
 * built from the activity's position and its four paging values.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreLbsCommodityRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * LBS List Refresh Listener
 * 
 */
class LBSCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final LBSCommodityActivity activity;

	LBSCommodityRefreshListener(LBSCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		if (activity.isLastPage) {
			// No request goes out on this path, so the refresh is ended here directly.
			activity.pullListView.onRefreshComplete();
			// 提示没有更多分享
			Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
		} else {
			String labelText = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
					android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
							| android.text.format.DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(labelText);

			// If either coordinate is null, nothing is sent and this method does not call
			// onRefreshComplete.
			if (activity.latitude != null && activity.longitude != null) {
				try {
					// The transport is created with the application context, whereas the home list
					// listeners pass the activity itself.
					ResponseListener responseListener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
					MoreLbsCommodityRequest localCommodityRequest = new MoreLbsCommodityRequest(activity.getApplicationContext());
					localCommodityRequest.setLatitude(activity.latitude);
					localCommodityRequest.setLongitude(activity.longitude);
					// The paging values are copied from the activity as they stand. cursor,
					// nextCursor, lastCursor and pageToken fill the farthest distance, recent
					// farthest distance, recent last flag and refresh timestamp fields, in that
					// order.
					localCommodityRequest.setFarthestDistance(activity.cursor);
					localCommodityRequest.setRecentFarthestDistance(activity.nextCursor);
					localCommodityRequest.setRecentLastFlg(activity.lastCursor);
					localCommodityRequest.setRefreshTimestamp(activity.pageToken);

					responseListener.onResponse(localCommodityRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
