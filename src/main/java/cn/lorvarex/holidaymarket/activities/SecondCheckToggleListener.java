/*
 * Click handler that flips the worth checkbox on the goods detail screen, so tapping the attached
 * view toggles the box.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class SecondCheckToggleListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    SecondCheckToggleListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean secondCheck = activity.worthCheckBox.isChecked();
        activity.worthCheckBox.setChecked(!secondCheck);
    }
}
