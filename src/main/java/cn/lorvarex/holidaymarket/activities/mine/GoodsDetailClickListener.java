/*
 * Click handler for a friend-goods row that always opens GoodsDetailActivity for the bound
 * commodity. It passes the commodity id and the friend relationship as extras. Unlike the comment
 * handler, it neither checks login nor sets the show-comment flag.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class GoodsDetailClickListener implements View.OnClickListener {

        final GoodsFromFriendAdapter adapter; 
        private final Commodity commodity;
        private final FriendRelation relation;
        
        GoodsDetailClickListener(GoodsFromFriendAdapter adapter, Commodity commodity, FriendRelation relation) {
                this.adapter = adapter;
                this.commodity = commodity;
                this.relation = relation;
        }
        
        public void onClick(View v) {
                // The adapter's activity serves both as the Intent context and as the launcher of
                // the detail screen.
                Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
                intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
                intent.putExtra("INTENT_KEY_RELATIONSHIP", relation.getRelationship());
                adapter.activity.startActivity(intent);
        }
}
