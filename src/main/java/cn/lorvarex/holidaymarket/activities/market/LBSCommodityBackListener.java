/*
 * Closes LBSCommodityActivity when the back view is clicked, by calling finish() on the activity
 * it was built with.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * LBS List Back Listener
 * 
 */
class LBSCommodityBackListener implements View.OnClickListener {

	final LBSCommodityActivity activity;

	LBSCommodityBackListener(LBSCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
