/*
 * Requests the next page of official commodities when the list's last item becomes visible,
 * sending the activity's stored next index. HolidayMarketActivity appends the resulting batch.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import cn.lorvarex.holidaymarket.response.MoreOfficialCommodityRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final HolidayMarketActivity activity;

    LoadMoreListener(HolidayMarketActivity holidayMarketActivity) {
        activity = holidayMarketActivity;
    }

    @Override
    public void onLastItemVisible() {
        // 加载更多
        if (!"-1".equals(activity.relationship)) {
            try {
                ResponseListener session = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                MoreOfficialCommodityRequest req = new MoreOfficialCommodityRequest(activity.getApplicationContext());
                req.setNextCommodityIndex(activity.relationship);
                session.onResponse(req);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
