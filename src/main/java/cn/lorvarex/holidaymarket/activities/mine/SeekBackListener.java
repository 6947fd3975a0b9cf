/*
 * Finishes SeekCommodityListActivity when its back control is clicked; no result is set.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class SeekBackListener implements View.OnClickListener{
    final SeekCommodityListActivity activity;
    SeekBackListener(SeekCommodityListActivity seekCommodityListActivity){
        this.activity=seekCommodityListActivity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
