/*
 * Pull-to-refresh callback for the seek list. Each pull is handed to the activity's loadMore,
 * which decides what to fetch.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SeekRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final SeekCommodityListActivity activity;
    SeekRefreshListener(SeekCommodityListActivity seekCommodityListActivity){
        this.activity=seekCommodityListActivity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMore();
    }
}
