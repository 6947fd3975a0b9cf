/*
 * Handles pull gestures on the home list. One branch stamps the last-updated label and sends a
 * LocalCommodityRequest with no cursor. The other sends a MoreLocalCommodityRequest that resumes
 * after fragment.lastCommodityId. The two checks are independent, so if p() and q() both return
 * true, both requests go out in that order. An exception while building or sending either request
 * is printed and otherwise dropped.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.LocalCommodityRequest;
import cn.lorvarex.holidaymarket.response.MoreLocalCommodityRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ListView下拉上提listener
 * 
 */
class HomeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final HomeListFragmentNew fragment;

	HomeListRefreshListener(HomeListFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		if (fragment.refreshListView.p()) {
			Context label = fragment.getActivity().getApplicationContext();
			// The label is the current time, with date and time in abbreviated form and formatted
			// for the device's locale.
			String labelText = DateUtils.formatDateTime(label, System.currentTimeMillis(),
					android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(labelText);
			// 本地数据重新加载
			try {
				ResponseListener responseListener = RequestManager.getInstance().createTransport(fragment.getActivity());
				// Unlike the request in the next branch, this request is given no cursor.
				LocalCommodityRequest request = new LocalCommodityRequest(label);
				responseListener.onResponse(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Unlike HomeListLoadMoreListener, this path does not check lastCommodityId for "-1" and
		// neither reads nor sets loadingMore.
		if (fragment.refreshListView.q()) {
			try {
				ResponseListener responseListener = RequestManager.getInstance().createTransport(fragment.getActivity());
				MoreLocalCommodityRequest localCommodityRequest = new MoreLocalCommodityRequest(fragment.getActivity().getApplicationContext());
				// The cursor is whatever lastCommodityId holds at the moment of the pull.
				localCommodityRequest.setNextCommodityIndex(fragment.lastCommodityId);
				responseListener.onResponse(localCommodityRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
