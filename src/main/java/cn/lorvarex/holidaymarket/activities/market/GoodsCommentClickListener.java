/*
 * Does the same as GoodsCardClickListener. For a logged-in user and a commodity that is not
 * recommended, it opens GoodsDetailActivity with the commodity id, the relationship and the
 * show-comment flag. bindSeekContent sets it on a seek row's seekContentBg.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsCommentClickListener implements View.OnClickListener {
    /**
     * The adapter is held only for its activity, which is the context for the store lookup and the
     * intent.
     */
    final GoodsFromFriendListAdapter adapter;

    GoodsCommentClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, Commodity paramCommodity, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.goods = paramCommodity;
        this.friend = paramHolidayDAL;
    }
    private final Commodity goods;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        // Returns silently when logged out or recommended, whereas the avatar and like listeners
        // show a please-login toast.
        if ((!UserInfoStore.getInstance(this.adapter.activity).isLoggedIn()) || (this.goods.isRecommended()))
            return;
        Intent localIntent = new Intent(this.adapter.activity, GoodsDetailActivity.class);
        localIntent.putExtra("INTENT_KEY_COMMODITY_ID", this.goods.getCommodityId());
        localIntent.putExtra("INTENT_KEY_RELATIONSHIP", this.friend.getRelationship());
        localIntent.putExtra("INTENT_KEY_SHOW_COMMENT", true);
        this.adapter.activity.startActivity(localIntent);
    }
}
