/*
 * Switches the SearchResultActivity's result list between two display modes each time its view is
 * clicked. Each click flips activity.smallMode and builds a fresh adapter over the same
 * activity.goodsList. It also installs a matching item click listener, passing itself so that
 * listener can reach the activity.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 切换显示模式，大图列表和缩略图列表模式
 */
class ViewModeToggleListener implements View.OnClickListener {
    final SearchResultActivity activity;//context of outer class

    ViewModeToggleListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The button is set to search_all_small first and replaced with search_all_big only in the
        // else branch, so the final background depends on which mode is being entered.
        activity.modelsButton.setBackgroundResource(R.drawable.search_all_small);
        if (!activity.smallMode) {
            EventTracker.trackCommodityList(activity.getApplicationContext(), "\u5927\u56fe");
            activity.smallAdapter = new BigImageGoodsAdapter(activity, activity.getLayoutInflater(),
                    activity.goodsList);
            activity.resultList.setAdapter(activity.smallAdapter);
            activity.resultList.setOnItemClickListener(new BigListItemClickListener(ViewModeToggleListener.this));
            activity.smallMode = true;
        } else {
            EventTracker.trackCommodityList(activity.getApplicationContext(), "\u5c0f\u56fe");
            activity.modelsButton.setBackgroundResource(R.drawable.search_all_big);
            activity.resultAdapter = new GoodsListAdapter(activity, activity.getLayoutInflater(),
                    activity.goodsList);
            activity.resultList.setAdapter(activity.resultAdapter);
            activity.resultList.setOnItemClickListener(new SmallListItemClickListener(ViewModeToggleListener.this));
            activity.smallMode = false;
        }
    }
}
