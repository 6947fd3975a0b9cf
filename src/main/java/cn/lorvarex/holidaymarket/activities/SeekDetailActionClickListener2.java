/*
 * Click handler that asks the detail activity to open its recommended commodities.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
 * 为你推荐点击
 */
class SeekDetailActionClickListener2 implements View.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailActionClickListener2(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRecommendCommodities();
    }
}
