/*
 * Forwards a click to the goods detail activity's openRecommendPage, keeping no state beyond the
 * activity it was built with.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class GoodsDetailRefreshClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailRefreshClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openRecommendPage();
    }
}
