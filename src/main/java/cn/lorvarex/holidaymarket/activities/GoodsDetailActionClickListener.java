/*
 * Opens the goods detail activity's edit dialog on click, using the activity reference passed at
 * construction.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class GoodsDetailActionClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailActionClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showEditDialog();
    }
}
