/*
 * Finishes SellCommodityListActivity when its back control is clicked; no result is set.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class SellBackListener implements View.OnClickListener{
    final SellCommodityListActivity activity;
    SellBackListener(SellCommodityListActivity sellCommodityListActivity){
        this.activity=sellCommodityListActivity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
