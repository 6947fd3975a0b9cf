/*
 * Pages the friend's buy requests when the pull-to-refresh list reaches its last item. Unless
 * nextPageId is the sentinel "-1", it builds a MoreFriendBuyRequest for followId starting at
 * nextPageId and hands it to a transport from RequestManager.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreFriendBuyRequest;

class BuyDetailLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final BuyDetailActivity activity;

    BuyDetailLoadMoreListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // A nextPageId of "-1" suppresses the request. A null nextPageId does not match the
        // sentinel, so a request is still sent with a null index.
        if (!"-1".equals(activity.nextPageId)) {
            try {
                ResponseListener transport = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                MoreFriendBuyRequest request = new MoreFriendBuyRequest(activity.getApplicationContext());
                request.setTargetUserId(activity.followId);
                request.setNextWantCommodityIndex(activity.nextPageId);
                //发送更多好友求购请求
                transport.onResponse(request);
            } catch (Exception e) {
                // Any failure while building or sending the request is only printed, and the list
                // gets no error feedback.
                e.printStackTrace();
            }
        }
    }

}
