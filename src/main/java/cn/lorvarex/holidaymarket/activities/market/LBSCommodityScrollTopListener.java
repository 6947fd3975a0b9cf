/*
 * Returns the LBS list to its first row when clicked, by calling setSelection(0) on the activity's
 * list view.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * LBS List ScrollTopListener
 * 
 */
class LBSCommodityScrollTopListener implements View.OnClickListener {

	final LBSCommodityActivity activity;

	LBSCommodityScrollTopListener(LBSCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
	}

}
