/*
 * Click handler that closes the liked-commodity list screen by finishing the activity it holds.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class LikeCommodityCloseListener implements View.OnClickListener {
	final LikeCommodityListActivity activity;

	LikeCommodityCloseListener(LikeCommodityListActivity likeCommodityListActivity) {
		activity = likeCommodityListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
