/*
 * Click listener that jumps listView straight back to row 0, with no smooth scroll.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * Jumps the new, recommended or official list back to its first row.
 */
class NewCommodityStickListener implements View.OnClickListener {
	final NewCommodityActivity activity;

	NewCommodityStickListener(NewCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
	}
}
