/*
 * Toggles the like mark on the listing. LikeWorthActions.handleLikeClick gets the checked state,
 * the commodity id, the stored collected count, the publisher relationship and the shown like
 * count, and its result replaces the shown count.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class SeekPriceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SeekDetailActivity activity;

    SeekPriceCheckListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the worth toggle, this reads publisher, so the publisher must be loaded first.
        String likeCount = LikeWorthActions.handleLikeClick(activity, isChecked, activity.commodity.getCommodityId(),
                activity.commodity.getCollectedCount() + "", activity.publisher.getRelationship(),
                activity.likeCountText.getText().toString());
        activity.likeCountText.setText(likeCount);
    }
}
