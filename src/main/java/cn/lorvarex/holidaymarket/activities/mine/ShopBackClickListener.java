/*
 * Finishes MineShopActivity when its back control is clicked.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class ShopBackClickListener implements View.OnClickListener {
    final MineShopActivity activity;

    ShopBackClickListener(MineShopActivity mineShopActivity) {
        this.activity = mineShopActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
