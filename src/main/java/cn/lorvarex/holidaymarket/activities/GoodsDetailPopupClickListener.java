/*
 * Shows the goods detail report popup anchored below the clicked view, but only after seller info
 * has loaded; clicks made earlier are ignored.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class GoodsDetailPopupClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailPopupClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.sellerInfo != null) {
            this.activity.reportPopup.showAsDropDown(view);
        }
    }
}
