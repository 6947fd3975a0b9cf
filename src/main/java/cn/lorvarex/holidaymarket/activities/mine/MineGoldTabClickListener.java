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
        this.activity.expendButton.setBackgroundResource(R.drawable.btn_orange_right_bg);
        this.activity.expendButton.setTextColor(Color.parseColor("#ffffff"));

        this.activity.receiptButton.setBackgroundResource(R.drawable.btn_white_left_bg);
        this.activity.receiptButton.setTextColor(Color.parseColor("#ff7355"));

        // tabIndex 2 makes the adapter prefix each amount with "-", so it must match the list
        // passed next.
        this.activity.tabIndex = 2;
        this.activity.adapter=new GoldListAdapter(activity.consumeDetailList, this.activity, this.activity.getLayoutInflater(), this.activity.tabIndex);
        this.activity.listView.setAdapter(this.activity.adapter);
        // A consumePage of "-1" turns pull-to-refresh off for this tab, any other turns it on.
        if ("-1".equals(this.activity.consumePage)) {
            this.activity.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            this.activity.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }
}
