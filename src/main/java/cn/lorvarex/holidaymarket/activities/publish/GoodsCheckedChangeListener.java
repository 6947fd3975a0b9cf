/*
 * Copies a compound button's checked state into the draft controller's new-level flag each time
 * the state changes.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PublishGoodsActivity activity;

	GoodsCheckedChangeListener(PublishGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checked state maps directly onto the draft's brand-new flag.
		if (isChecked) {
			// The controller comes from getInstance, so this flag is the one every caller of
			// getInstance reads.
			PublishDataController.getInstance().setNewLevel(true);
		} else {
			PublishDataController.getInstance().setNewLevel(false);
		}
	}
}
