/*
 * Pull-to-refresh callback for the sell list. Each pull is handed to the activity's loadMore,
 * which decides what to fetch.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SellRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final SellCommodityListActivity activity;
    SellRefreshListener(SellCommodityListActivity sellCommodityListActivity){
              this.activity=sellCommodityListActivity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          this.activity.loadMore();
    }
}
