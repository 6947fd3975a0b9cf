/*
 * Lets a tap anywhere on a row check the RadioButton captured for that row.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;
import android.widget.RadioButton;

/**
 * A tap on a wrapper row of a TinkerRadioGroup checks the row's own RadioButton.
 */
class RadioGroupItemClickListener implements View.OnClickListener {

    final TinkerRadioGroup group;
    final RadioButton button;

    RadioGroupItemClickListener(TinkerRadioGroup group, RadioButton button) {
        this.group = group;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Only ever checks and never unchecks, so tapping a row that is already checked keeps it
        // checked.
        button.setChecked(true);
    }
}
