/*
 * Switches NewCommodityActivity's row style, flipping useAltAdapter on each click. Each switch
 * builds a new adapter over the activity's shared commodities list and isStickEnabled, sets it on
 * listView and logs the chosen style through EventTracker.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * Switches the new, recommended or official list between small and big rows; both adapters show
 * the activity's one commodity list.
 */
class NewCommodityModelsListener implements View.OnClickListener {

	final NewCommodityActivity activity;

	NewCommodityModelsListener(NewCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set first for both branches; the small-rows branch then replaces it with search_all_big.
		activity.modelsButton.setBackgroundResource(R.drawable.search_all_small);
		if (!activity.useAltAdapter) {
			EventTracker.trackCommodityList(activity.getApplicationContext(), "大图");
			// A new adapter is made on every switch, so the rows always show the list's current
			// contents.
			activity.altAdapter = new SearchResultBigImgListAdapter(activity, activity.getLayoutInflater(),
					activity.commodities, activity.isStickEnabled);
			activity.listView.setAdapter(activity.altAdapter);
			activity.useAltAdapter = true;
		} else {
			EventTracker.trackCommodityList(activity.getApplicationContext(), "小图");
			activity.modelsButton.setBackgroundResource(R.drawable.search_all_big);
			activity.adapter = new SearchResultListAdapter(activity, activity.getLayoutInflater(),
					activity.commodities, activity.isStickEnabled);
			activity.listView.setAdapter(activity.adapter);
			activity.useAltAdapter = false;
		}
	}
}
