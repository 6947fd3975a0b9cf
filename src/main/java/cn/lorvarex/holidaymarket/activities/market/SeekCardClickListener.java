/*
 * Opens SeekDetailActivity for a tapped seek row, passing the commodity id and the poster's
 * relationship under the same keys that GoodsDetailActivity receives.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class SeekCardClickListener implements View.OnClickListener {
    SeekCardClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, Commodity paramCommodity, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.goods = paramCommodity;
        this.friend = paramHolidayDAL;
    }
    final GoodsFromFriendListAdapter adapter;

    private final Commodity goods;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        // No login check is made, so any user can open a seek detail, unlike the show-comment
        // listeners, which return when nobody is logged in.
        Intent localIntent = new Intent(this.adapter.activity, SeekDetailActivity.class);
        localIntent.putExtra("INTENT_KEY_COMMODITY_ID", this.goods.getCommodityId());
        localIntent.putExtra("INTENT_KEY_RELATIONSHIP", this.friend.getRelationship());
        this.adapter.activity.startActivity(localIntent);
    }
}
