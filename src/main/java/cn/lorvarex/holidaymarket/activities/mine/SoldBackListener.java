/*
 * Finishes SoldCommodityListActivity when its back control is clicked; no result is set.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class SoldBackListener implements View.OnClickListener{
    final SoldCommodityListActivity activity;
    SoldBackListener(SoldCommodityListActivity soldCommodityListActivity){
        this.activity=soldCommodityListActivity;
    }
    @Override
    public void onClick(View v) {
            this.activity.finish();
    }
}
