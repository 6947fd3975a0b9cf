/*
 * Pull-to-refresh handler for the liked-commodity ListView: each refresh gesture calls the
 * activity's loadMore, so the activity decides what loading means.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LikeCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final LikeCommodityListActivity activity;

	LikeCommodityRefreshListener(LikeCommodityListActivity likeCommodityListActivity) {
		activity = likeCommodityListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
