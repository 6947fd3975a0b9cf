/*
 * Closes the buy-preview screen when the attached view is clicked, by finishing the activity it
 * was built with.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class BuyPreviewCancelListener implements View.OnClickListener {

	final PublishBuyPreviewActivity activity;

	BuyPreviewCancelListener(PublishBuyPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 activity.finish();
	}
}
