/*
 * Scrolls the sell list back to its first row. It first takes the inner ListView from the
 * pull-to-refresh wrapper, then selects position 0.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.ListView;

class SellScrollTopListener implements View.OnClickListener{
    final SellCommodityListActivity activity;
    SellScrollTopListener(SellCommodityListActivity sellCommodityListActivity){
        this.activity=sellCommodityListActivity;
    }
    @Override
    public void onClick(View v) {
        ListView listView=this.activity.listView.getRefreshableView();
        listView.setSelection(0);
    }
}
