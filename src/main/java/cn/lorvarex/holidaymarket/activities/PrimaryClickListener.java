/*
 * Click handler that asks the goods detail activity to open its recommend page; it holds no other
 * state.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    PrimaryClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRecommendPage();
    }
}
