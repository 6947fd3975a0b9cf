/*
 * Pull-to-refresh callback for the follow list: each pull builds a transport from the shared
 * RequestManager and hands it a new follow list request.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.widget.ListView;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FollowListRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final FollowListActivity activity;

	FollowListRefreshListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Any exception while creating or sending the request is only printed, and nothing in this
		// method resets the refresh indicator.
		try {
			// 发送关注网络请求
			ResponseListener tm = RequestManager
			    .getInstance().createTransport(
			        activity.getApplicationContext());
			FollowListRequest flr = new FollowListRequest(
			    activity.getApplicationContext());
			tm.onResponse(flr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
