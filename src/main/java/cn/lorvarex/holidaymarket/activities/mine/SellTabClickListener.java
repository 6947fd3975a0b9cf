package cn.lorvarex.holidaymarket.activities.mine;

import android.graphics.Color;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Switches the gold list to tab 1: it restyles both toggle buttons, rebuilds the adapter for index
 * 1 and rebinds the list.
 */
class SellTabClickListener implements View.OnClickListener {
    final MineGoldListActivity activity;

    SellTabClickListener(MineGoldListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiptButton.setBackgroundResource(R.drawable.btn_orange_left_bg);
        activity.receiptButton.setTextColor(Color.parseColor("#ffffff"));
        activity.expendButton.setBackgroundResource(R.drawable.btn_white_right_bg);
        activity.expendButton.setTextColor(Color.parseColor("#ff7355"));
        // tabIndex must be set before the adapter is built, because it is passed in as the
        // display mode.
        activity.tabIndex = 1;
        activity.adapter = new GoldListAdapter(activity.getDetailList, activity, activity.getLayoutInflater(), activity.tabIndex);
        activity.listView.setAdapter(activity.adapter);
        // Pulling follows tab 1's own page token: off once it has no more pages.
        if ("-1".equals(activity.getPage)) {

            activity.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            activity.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }
}
