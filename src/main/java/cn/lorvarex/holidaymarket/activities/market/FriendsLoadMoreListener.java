/*
 * Requests the next page of the friends list when the last item becomes visible. It sends a
 * MoreLatestCommodityRequest that starts from the fragment's lastCommodityId, through a
 * RequestManager transport. The fragment's loadingMore flag is shared state that blocks a second
 * request while one is pending.
 */
package cn.lorvarex.holidaymarket.activities.market;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreLatestCommodityRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{
    final HomeListFragmentFriends friends;

    FriendsLoadMoreListener(HomeListFragmentFriends gridFragmentFriends) {
        this.friends = gridFragmentFriends;
    }
    @Override
    public void onLastItemVisible() {
        // Skips when lastCommodityId is "-1" or a load is already running. The flag is set before
        // sending and reset here only on failure; otherwise it stays true until code outside this
        // class clears it.
        if(!"-1".equals(friends.lastCommodityId) && !friends.loadingMore) {
            try {
                friends.loadingMore = true;
                ResponseListener transport = RequestManager.getInstance().createTransport(friends.getActivity());
                MoreLatestCommodityRequest request = new MoreLatestCommodityRequest(friends.getActivity()
                        .getApplicationContext());
                request.setNextCommodityIndex(friends.lastCommodityId);
                transport.onResponse(request);
            }
            catch(Exception e) {
                friends.loadingMore = false;
                e.printStackTrace();
            }
        }
    }
}
