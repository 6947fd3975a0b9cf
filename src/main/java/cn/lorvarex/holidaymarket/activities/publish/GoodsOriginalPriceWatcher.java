/*
 * Text watcher that keeps PublishDataController's original price matched to PublishGoodsActivity's
 * originalPriceEditText after every edit.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsOriginalPriceWatcher implements TextWatcher {

	final PublishGoodsActivity activity;

	GoodsOriginalPriceWatcher(PublishGoodsActivity activity) {

		this.activity = activity;

	}

	/**
	 * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the original price field, not the text that fired this event.
		String originalPrice = activity.originalPriceEditText.getText().toString();
		// Null, empty or whitespace-only text clears the stored value instead of saving a blank;
		// any other text is stored as typed, spaces included.
		if (StringUtils.isNotBlank(originalPrice)) {
			PublishDataController.getInstance().setOriginalPrice(originalPrice);
		} else {
			PublishDataController.getInstance().clearOriginalPrice();
		}
	}
}
