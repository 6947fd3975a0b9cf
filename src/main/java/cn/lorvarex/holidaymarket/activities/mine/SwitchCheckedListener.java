/*
 * Switches push delivery to follow a toggle on the settings screen, enabling the push agent when
 * it is checked and disabling it when it is cleared.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.CompoundButton;

class SwitchCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final AppSetActivity activity;

	SwitchCheckedListener(AppSetActivity appset) {
		activity = appset;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.pushAgent.enable();
		} else {
			activity.pushAgent.disable();
		}
	}
}
