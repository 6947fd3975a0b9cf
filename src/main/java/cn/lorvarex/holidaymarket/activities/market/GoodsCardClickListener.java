/*
 * Opens GoodsDetailActivity for a goods row with the show-comment flag set, passing the commodity
 * id and the poster's relationship. bindGoodsContent attaches it to the comment area of each goods
 * row.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsCardClickListener implements View.OnClickListener {
    GoodsCardClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, Commodity paramLatestCommodity, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;

        this.goods = paramLatestCommodity;
        this.friend = paramHolidayDAL;
    }

    final GoodsFromFriendListAdapter adapter;
    private final Commodity goods;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        // Logged-out users and recommended goods get no reaction, not even a toast; recommended
        // goods are the rows that show havedTag.
        if ((!UserInfoStore.getInstance(this.adapter.activity).isLoggedIn()) || (this.goods.isRecommended()))
            return;
        Intent localIntent = new Intent(this.adapter.activity, GoodsDetailActivity.class);
        localIntent.putExtra("INTENT_KEY_COMMODITY_ID", this.goods.getCommodityId());
        localIntent.putExtra("INTENT_KEY_RELATIONSHIP", this.friend.getRelationship());
        // This flag sets it apart from GoodsDetailClickListener, which opens the same screen for
        // the rest of the card without it.
        localIntent.putExtra("INTENT_KEY_SHOW_COMMENT", true);
        this.adapter.activity.startActivity(localIntent);

    }
}
