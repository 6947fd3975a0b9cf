/*
 * Text watcher that copies each edit of the goods price into PublishDataController, or clears the
 * stored price.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lorvarex.holidaymarket.controller.PublishDataController;

class GoodsPriceWatcher implements TextWatcher {

	final PublishGoodsActivity activity;

	GoodsPriceWatcher(PublishGoodsActivity activity) {

		this.activity = activity;

	}

	/**
	 * Unused callbacks required by TextWatcher.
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

		// Whitespace-only text clears the stored price instead of saving it.
		if (s != null && s.toString().trim().length() > 0) {
			// Only the check trims the text; the stored value does not, so " 12 " is saved as " 12
			// ".
			PublishDataController.getInstance().setPrice(s.toString());
		} else {
			PublishDataController.getInstance().clearPrice();
		}
	}
}
