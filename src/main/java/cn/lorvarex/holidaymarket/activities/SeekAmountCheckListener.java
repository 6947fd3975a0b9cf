/*
 * Toggles the worth mark on the listing. LikeWorthActions.handleWorthClick gets the new checked
 * state, the commodity id, the commodity's stored worth count and the count currently shown, and
 * its returned string replaces the displayed count.
 */
package cn.lorvarex.holidaymarket.activities;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class SeekAmountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SeekDetailActivity activity;

    SeekAmountCheckListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String worthCount = LikeWorthActions.handleWorthClick(activity, isChecked, activity.commodity.getCommodityId(),
                activity.commodity.getWorthCount() + "", activity.worthCountText.getText().toString());
        activity.worthCountText.setText(worthCount);
    }
}
