/*
 * Shares the current listing through ShareHelper once seller info is loaded, passing the
 * commodity, the stored user id and whether the seller relationship equals "4".
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class GoodsDetailShareClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailShareClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.sellerInfo != null) {
            // Putting the literal first makes a null relationship yield false instead of throwing.
            ShareHelper.shareListing(this.activity, this.activity.commodityInfo, UserProfile.loadUserId(this.activity),
                    "4".equals(this.activity.sellerInfo.getRelationship()));
        }
    }
}
