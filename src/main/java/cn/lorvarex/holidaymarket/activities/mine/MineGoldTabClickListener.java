package cn.lorvarex.holidaymarket.activities.mine;

import android.graphics.Color;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Switches the gold list to the consume tab and restyles both tab buttons to match.
 */
class MineGoldTabClickListener implements View.OnClickListener {

    final MineGoldListActivity activity;

    MineGoldTabClickListener(MineGoldListActivity mineGoldListActivity) {
        this.activity = mineGoldListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.consumeTabButton.setBackgroundResource(R.drawable.btn_orange_right_bg);
        this.activity.consumeTabButton.setTextColor(Color.parseColor("#ffffff"));

        this.activity.incomeTabButton.setBackgroundResource(R.drawable.btn_white_left_bg);
        this.activity.incomeTabButton.setTextColor(Color.parseColor("#ff7355"));

        // listType 2 makes the adapter prefix each amount with "-", so it must match the list
        // passed next.
        this.activity.listType = 2;
        this.activity.goldListAdapter=new GoldListAdapter(activity.consumeDetailList, this.activity, this.activity.getLayoutInflater(), this.activity.listType);
        this.activity.goldListView.setAdapter(this.activity.goldListAdapter);
        // A pageFlag of "-1" turns pull-to-refresh off for this tab.
        if ("-1".equals(this.activity.pageFlag)) {
            this.activity.pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
