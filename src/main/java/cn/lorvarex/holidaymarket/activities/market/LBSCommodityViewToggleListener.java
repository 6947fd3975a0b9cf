/*
 * Switches the LBS list between the large-image and small-image adapters on each click. It records
 * the chosen view with EventTracker and installs the item-click listener that matches the new
 * adapter. useAltAdapter records which adapter is currently showing.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * LBS ViewToggleListener
 * 
 */
class LBSCommodityViewToggleListener implements View.OnClickListener {

	final LBSCommodityActivity activity;

	LBSCommodityViewToggleListener(LBSCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The small-image icon is set first as the default. The small-image branch below then
		// replaces it with the big-image icon.
		activity.modelsButton.setBackgroundResource(R.drawable.search_all_small);

		if (!activity.useAltAdapter) {
			EventTracker.trackCommodityList(activity.getApplicationContext(), "大图");
			// A new adapter is built on every toggle, over the same activity.commodities list, so
			// both views show the same items.
			activity.altAdapter = new SearchBigImageAdapter(activity, activity.getLayoutInflater(), activity.commodities);
			activity.listView.setAdapter(activity.altAdapter);
			activity.listView.setOnItemClickListener(new ToggleBigItemClickListener(this));
			activity.useAltAdapter = true;
		} else {
			EventTracker.trackCommodityList(activity.getApplicationContext(), "小图");
			activity.modelsButton.setBackgroundResource(R.drawable.search_all_big);
			activity.adapter = new SearchListAdapter(activity, activity.getLayoutInflater(), activity.commodities);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new ToggleSmallItemClickListener(this));
			activity.useAltAdapter = false;
		}
	}

}
