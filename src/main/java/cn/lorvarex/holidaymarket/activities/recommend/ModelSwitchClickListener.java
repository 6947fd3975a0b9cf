/*
 * Toggles the recommendation list between big-image and small-image layouts. Each toggle logs the
 * chosen mode and builds a fresh adapter over the activity's shared commodity list. It then
 * installs the matching item-click handler and flips bigMode, which onEvent reads to decide which
 * adapter to notify.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

class ModelSwitchClickListener implements View.OnClickListener {

        final RecommendCommoditiesActivity activity;

        ModelSwitchClickListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Set first for both branches; the small-mode branch overrides it, so search_all_small
            // stays only after switching to big mode.
            activity.modelButton.setBackgroundResource(R.drawable.search_all_small);
            if (!activity.bigMode) {
                EventTracker.trackCommodityList(activity.getApplicationContext(), "大图");
                // A new adapter is built on every switch over the same list object, so commodities
                // loaded earlier appear at once.
                activity.bigAdapter = new SearchGoodsBigImgAdapter(activity, activity.getLayoutInflater(), activity.commodities);
                activity.listView.setAdapter(activity.bigAdapter);
                activity.listView.setOnItemClickListener(new BigItemClickListener(this));
                // The flag is set only after bigAdapter exists, so onEvent never notifies a null
                // big adapter.
                activity.bigMode = true;
            } else {
                EventTracker.trackCommodityList(activity.getApplicationContext(), "小图");
                activity.modelButton.setBackgroundResource(R.drawable.search_all_big);
                activity.smallAdapter = new SearchGoodsListAdapter(activity, activity.getLayoutInflater(), activity.commodities);
                activity.listView.setAdapter(activity.smallAdapter);
                activity.listView.setOnItemClickListener(new SmallItemClickListener(this));
                activity.bigMode = false;
            }
        }
    }
