/*
 * Finishes the buy-preview activity on click, with no result set and no change to the draft.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class BuyPreviewCloseListener implements View.OnClickListener {

	final PublishBuyPreviewActivity activity;

	BuyPreviewCloseListener(PublishBuyPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
