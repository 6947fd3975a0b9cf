/*
 * Opens GoodsDetailActivity with the comment flag set, but only for a logged-in user and only when
 * the commodity's isStatusTwo() is false. In every other case the click does nothing and shows no
 * message.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsDetailCheckedClickListener implements View.OnClickListener {
    final MarketListAdapter owner;
    private final Commodity commodity;
    private final FriendRelation relationship;

    GoodsDetailCheckedClickListener(MarketListAdapter adapter, Commodity commodity, FriendRelation relationship) {
        this.owner = adapter;
        this.commodity = commodity;
        this.relationship = relationship;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(owner.activity).isLoggedIn() && !commodity.isStatusTwo()) {
            Intent intent = new Intent(owner.activity, GoodsDetailActivity.class);
            intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
            intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship.getRelationship());
            // This INTENT_KEY_SHOW_COMMENT extra is the one thing this listener adds beyond
            // GoodsDetailOpenClickListener; the id and relationship extras use the same keys.
            intent.putExtra("INTENT_KEY_SHOW_COMMENT", true);
            owner.activity.startActivity(intent);
        }
    }
}
