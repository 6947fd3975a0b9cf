/*
 * Keeps the like count label in step with the like toggle. On each checked change it passes the
 * commodity id, the stored collected count, the seller relationship and the label's current text
 * to LikeWorthActions.handleLikeClick, then shows the string it returns.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class GoodsDetailCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final GoodsDetailActivity activity;

    GoodsDetailCheckedChangeListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commodityInfo and sellerInfo must both be non-null whenever the toggle changes.
        String sLikeCount = LikeWorthActions.handleLikeClick(this.activity, isChecked, this.activity.commodityInfo.getCommodityId(),
                "" + this.activity.commodityInfo.getCollectedCount(), this.activity.sellerInfo.getRelationship(),
                this.activity.likeCountText.getText().toString());
        this.activity.likeCountText.setText(sLikeCount);
    }
}
