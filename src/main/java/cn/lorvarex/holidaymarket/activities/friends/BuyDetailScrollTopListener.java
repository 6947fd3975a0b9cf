/*
 * Click handler that jumps the buy-detail list back to its first row with setSelection(0), without
 * a smooth-scroll animation.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 * 滚动到顶部
 */
class BuyDetailScrollTopListener implements View.OnClickListener {

    final BuyDetailActivity activity;

    BuyDetailScrollTopListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }

}
