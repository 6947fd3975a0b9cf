/*
 * Closes the goods detail page on click by calling finish on the activity it was constructed with.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class GoodsDetailCloseClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailCloseClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
