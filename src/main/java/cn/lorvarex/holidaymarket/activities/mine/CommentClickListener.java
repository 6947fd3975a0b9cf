/*
 * Click handler for the comment area of a friend-goods row. It opens GoodsDetailActivity for one
 * commodity, with a flag asking the screen to show comments. It does so only when the user store
 * reports a login and the commodity is not in status two.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class CommentClickListener implements View.OnClickListener {

        /**
         * The adapter is held to reach its activity, which is used for the login check, as the
         * Intent context and to start the screen.
         */
        final GoodsFromFriendAdapter adapter; 
        private final Commodity commodity;
        private final FriendRelation relation;
        
        CommentClickListener(GoodsFromFriendAdapter adapter, Commodity commodity, FriendRelation relation) {
                this.adapter = adapter;
                this.commodity = commodity;
                this.relation = relation;
        }
        
        public void onClick(View v) {
                // Both guards return silently, so a logged-out user or a status-two commodity gets
                // neither navigation nor feedback.
                if (!UserInfoStore.getInstance(adapter.activity).isLoggedIn() || commodity.isStatusTwo())
                        return;
                Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
                intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
                intent.putExtra("INTENT_KEY_RELATIONSHIP", relation.getRelationship());
                intent.putExtra("INTENT_KEY_SHOW_COMMENT", true);
                adapter.activity.startActivity(intent);
        }
}
