/*
 * Loads the next page of the followed user's commodities when the grid's last item becomes
 * visible. Paging uses two cursor strings on the activity: pageStart goes out as the next on-offer
 * index and pageEnd as the next sold-out index, for the user in followId.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreFollowingCommodityRequest;

class FollowDetailPullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final FollowDetailActivity activity;

    FollowDetailPullUpListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // Nothing more to load once both indexes are "-1"
        if ("-1".equals(activity.pageStart) && "-1".equals(activity.pageEnd)) {
            return;
        }

        // A failure while building or sending the request is only printed, and the pull-up then
        // does nothing.
        try {
            ResponseListener t = RequestManager
                    .getInstance().createTransport(activity.getApplicationContext());
            MoreFollowingCommodityRequest req = new MoreFollowingCommodityRequest(activity.getApplicationContext());

            req.setNextOnOfferIndex(activity.pageStart);
            req.setNextSoldOutIndex(activity.pageEnd);
            req.setTargetUserId(activity.followId);

            // The request is handed to the transport's onResponse; no reply is handled in this
            // class, so the cursors are not updated here.
            t.onResponse(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
