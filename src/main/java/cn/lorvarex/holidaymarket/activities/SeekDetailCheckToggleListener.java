/*
 * Click handler that flips the activity's like check box; setChecked fires the box's change
 * listener when the state changes.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
 * 反转喜欢按钮监听器
 */
class SeekDetailCheckToggleListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailCheckToggleListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean checked = activity.likeCheckBox.isChecked();
        activity.likeCheckBox.setChecked(!checked);
    }
}
