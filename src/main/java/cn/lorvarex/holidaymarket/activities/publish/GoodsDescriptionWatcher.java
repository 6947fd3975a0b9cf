/*
 * Keeps the draft's description in step with a text field, updating it after every edit.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsDescriptionWatcher implements TextWatcher {

	final PublishGoodsActivity activity;

	GoodsDescriptionWatcher(PublishGoodsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Empty or whitespace-only text clears the description; other text is stored untrimmed, so
		// "  mug " is saved with its spaces.
		if (s != null && s.toString().trim().length() > 0) {
			PublishDataController.getInstance().setDescription(s.toString());
		} else {
			PublishDataController.getInstance().clearDescription();
		}
	}
}
