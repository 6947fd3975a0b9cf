/*
 * Click listener whose only action is to finish the NewCommodityActivity it holds.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * Closes the new, recommended or official list.
 */
class NewCommodityCloseListener implements View.OnClickListener {
	final NewCommodityActivity activity;

	NewCommodityCloseListener(NewCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
