/*
 * Pull-to-refresh handler that asks the friends fragment to fetch its friend list again through
 * requestFriendList; this listener does not end the refreshing state itself.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新处理
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    final FriendsFragment fragment;

    PullRefreshListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        fragment.requestFriendList();
    }
}
