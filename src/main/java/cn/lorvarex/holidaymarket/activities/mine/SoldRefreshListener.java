/*
 * Pull-to-refresh callback for the sold list. Each pull is handed to the activity's loadMore,
 * which decides what to fetch.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SoldRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
     final SoldCommodityListActivity activity;
    SoldRefreshListener(SoldCommodityListActivity soldCommodityListActivity){
        this.activity=soldCommodityListActivity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMore();
    }
}
