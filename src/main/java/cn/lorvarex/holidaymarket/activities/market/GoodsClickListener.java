/*
 * Opens the goods detail screen with comments shown when a logged-in user taps a card area,
 * passing the commodity id, the friend's relationship code and a show-comment flag. A logged-out
 * user gets no response at all, unlike the avatar listener's toast. A commodity reporting status
 * two is also ignored; bindGoodsCard marks such cards with a visible badge.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsClickListener implements View.OnClickListener {
    final MarketListAdapter adapter;
    private final Commodity commodity;
    private final FriendRelation friendDatum;

    GoodsClickListener(MarketListAdapter adapter, Commodity commodity, FriendRelation friendDatum) {
        this.adapter = adapter;
        this.commodity = commodity;
        this.friendDatum = friendDatum;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(adapter.activity)
            .isLoggedIn()) {
            // Status two stops navigation here, while bindGoodsCard shows its badge for the same
            // status.
            if (commodity.isStatusTwo()) {
                return;
            }
            // 進入詳細
            Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
            intent.putExtra(
                    "INTENT_KEY_COMMODITY_ID", commodity.getCommodityId()
            );
            intent.putExtra(
                    "INTENT_KEY_RELATIONSHIP",
                    friendDatum.getRelationship()
            );
            // 評論
            intent.putExtra("INTENT_KEY_SHOW_COMMENT", true);
            adapter.activity.startActivity(intent);
        }
    }
}
