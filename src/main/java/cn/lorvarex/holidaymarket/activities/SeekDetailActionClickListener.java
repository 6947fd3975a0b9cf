/*
 * Click handler that opens recommended commodities through
 * SeekDetailActivity.openRecommendCommodities.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class SeekDetailActionClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailActionClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRecommendCommodities();
    }
}
