/*
 * Click handler that flips the collect checkbox on the goods detail screen, so tapping the
 * attached view toggles the box.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class FirstCheckToggleListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    FirstCheckToggleListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = activity.collectCheckBox.isChecked();
        activity.collectCheckBox.setChecked(!isChecked);
    }
}
