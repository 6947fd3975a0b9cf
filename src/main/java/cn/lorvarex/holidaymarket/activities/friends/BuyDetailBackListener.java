/*
 * Back button handler for BuyDetailActivity; a click calls finish() on the held activity and does
 * nothing else.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 * 返回
 */
class BuyDetailBackListener implements View.OnClickListener {

    final BuyDetailActivity activity;

    BuyDetailBackListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
