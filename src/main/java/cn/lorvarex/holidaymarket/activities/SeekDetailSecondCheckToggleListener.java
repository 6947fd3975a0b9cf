/*
 * Click handler that flips the activity's worth check box; setChecked fires the box's change
 * listener when the state changes.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
 * 反转划算按钮监听器
 */
class SeekDetailSecondCheckToggleListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailSecondCheckToggleListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean checked = activity.worthCheckBox.isChecked();
        activity.worthCheckBox.setChecked(!checked);
    }
}
