/*
 * Opens GoodsDetailActivity for a tapped goods card, passing the commodity id and the poster's
 * relationship but no show-comment flag.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsDetailClickListener implements View.OnClickListener {
    GoodsDetailClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, Commodity paramCommodity, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.goods = paramCommodity;
        this.friend = paramHolidayDAL;
    }
        /**
         * Only the adapter's activity is used, both as the intent's context and to start it.
         */
        final GoodsFromFriendListAdapter adapter;

    private final Commodity goods;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        // No login or recommended check is made, so the card opens details for every user, while
        // the comment area goes through GoodsCardClickListener's checks.
        Intent localIntent = new Intent(this.adapter.activity, GoodsDetailActivity.class);
        localIntent.putExtra("INTENT_KEY_COMMODITY_ID", this.goods.getCommodityId());
        localIntent.putExtra("INTENT_KEY_RELATIONSHIP", this.friend.getRelationship());
        this.adapter.activity.startActivity(localIntent);
    }
}
