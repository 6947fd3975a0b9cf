/*
 * Closes LBSCommodityActivity when the close view is clicked, by calling finish() on the activity
 * passed at construction.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * LBS List Close Listener
 * 
 */
class LBSCommodityCloseListener implements View.OnClickListener {

	final LBSCommodityActivity activity;

	LBSCommodityCloseListener(LBSCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
