/*
 * Opens the detail screen for one row of the user's own commodity list. The adapter's type picks
 * the target: seek rows go to SeekDetailActivity, and sell and sold rows go to
 * GoodsDetailActivity. Both carry the commodity id and a relationship value of "4". Opening a seek
 * row also clears its match-seek mark in UserInfoStore and hides that row's badge.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class CommodityItemClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final Commodity commodity;
    private final MineCommodityAdapter.ViewHolder holder;

    CommodityItemClickListener(MineCommodityAdapter adapter, Commodity commodity, MineCommodityAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.commodity = commodity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.type == MineCommodityAdapter.MineCommodityType.MineCommodityTypeSeek) {
            Intent intent = new Intent(adapter.activity, SeekDetailActivity.class);
            intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "4");
            adapter.activity.startActivity(intent);
            // Clearing the stored mark is needed as well as hiding the badge, because getView
            // checks containsMatchSeek on every bind and would show the badge again.
            UserInfoStore.getInstance(adapter.activity).removeMatchSeek(commodity.getCommodityId());
            holder.badge.setVisibility(View.INVISIBLE);
        } else {
            Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
            intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "4");
            adapter.activity.startActivity(intent);
        }
    }
}
