/*
 * Scrolls the sold list back to its first row.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.ListView;

class SoldScrollTopListener implements View.OnClickListener {
    final SoldCommodityListActivity activity;

    SoldScrollTopListener(SoldCommodityListActivity soldCommodityListActivity) {
        this.activity = soldCommodityListActivity;
    }

    @Override
    public void onClick(View v) {
        // The pull-to-refresh wrapper is not a ListView itself, so the inner list has to be
        // fetched before position 0 can be selected.
        ListView listView = this.activity.listView.getRefreshableView();
        listView.setSelection(0);

    }
}
