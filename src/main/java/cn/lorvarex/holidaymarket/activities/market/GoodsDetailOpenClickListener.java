/*
 * Starts GoodsDetailActivity for one row's commodity on any click, with no login or status check.
 * The intent carries the commodity id and the FriendRelation's relationship value, and it has no
 * show-comment extra.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsDetailOpenClickListener implements View.OnClickListener {
    final MarketListAdapter owner;
    private final Commodity commodity;
    private final FriendRelation relationship;

    GoodsDetailOpenClickListener(MarketListAdapter adapter, Commodity commodity, FriendRelation relationship) {
        this.owner = adapter;
        this.commodity = commodity;
        this.relationship = relationship;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, GoodsDetailActivity.class);
        intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
        intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship.getRelationship());
        owner.activity.startActivity(intent);
    }
}
