/*
 * Keeps the worth count label in step with its toggle. On each checked change it passes the
 * commodity id, the stored worth count and the label's current text to
 * LikeWorthActions.handleWorthClick, then shows the returned string.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class GoodsDetailFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GoodsDetailActivity activity;

    GoodsDetailFlagCheckedListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the like toggle, no seller relationship is passed, so only commodityInfo must be
        // loaded.
        String sWorthCount = LikeWorthActions.handleWorthClick(this.activity, isChecked, this.activity.commodityInfo.getCommodityId(),
                "" + this.activity.commodityInfo.getWorthCount(), this.activity.worthCountText.getText().toString());
        this.activity.worthCountText.setText(sWorthCount);
    }
}
