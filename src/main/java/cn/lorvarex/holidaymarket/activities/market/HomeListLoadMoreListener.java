/*
 * Requests the next batch of commodities when the last row of the home list becomes visible. The
 * fragment's lastCommodityId is the paging cursor, and its loadingMore flag keeps a second request
 * from starting while one is in flight.
 */
package cn.lorvarex.holidaymarket.activities.market;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreLocalCommodityRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * HomeListLoadMoreListener
 * 
 */
class HomeListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final HomeListFragmentNew fragment;

	HomeListLoadMoreListener(HomeListFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		// A lastCommodityId of "-1" stops all further requests. Once a request has gone out,
		// loadingMore stays true here, so repeated last-row events are ignored.
		if (!"-1".equals(fragment.lastCommodityId) && !fragment.loadingMore) {
			try {
				fragment.loadingMore = true;
				ResponseListener responseListener = RequestManager.getInstance().createTransport(fragment.getActivity());
				MoreLocalCommodityRequest localCommodityRequest = new MoreLocalCommodityRequest(fragment.getActivity().getApplicationContext());
				localCommodityRequest.setNextCommodityIndex(fragment.lastCommodityId);
				responseListener.onResponse(localCommodityRequest);
			} catch (Exception e) {
				// Clearing the flag after a failure lets the next last-row event try again.
				fragment.loadingMore = false;
				e.printStackTrace();
			}
		}
	}

}
