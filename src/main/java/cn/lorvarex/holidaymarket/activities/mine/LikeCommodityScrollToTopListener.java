/*
 * Click handler that jumps the liked-commodity list back to its first row by selecting position 0
 * on the ListView inside the refreshable wrapper.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.ListView;

class LikeCommodityScrollToTopListener implements View.OnClickListener {

	final LikeCommodityListActivity activity;

	LikeCommodityScrollToTopListener(LikeCommodityListActivity likeCommodityListActivity) {
		activity = likeCommodityListActivity;
	}

	@Override
	public void onClick(View v) {
		((ListView) activity.listView.getRefreshableView()).setSelection(0);

	}

}
