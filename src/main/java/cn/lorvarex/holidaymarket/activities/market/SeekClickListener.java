/*
 * Opens the seek detail screen for a tapped seek card, passing the commodity id and a relationship
 * code. Unlike GoodsClickListener, it doesn't use the FriendRelation's stored code: it asks
 * UserInfo.getRelationType for one at click time from the target user id and the activity. No
 * login check is made before navigating. bindSeekCard attaches it to the seek info area of each
 * seek card.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.Logger;

class SeekClickListener implements View.OnClickListener {
    final MarketListAdapter adapter;
    private final FriendRelation friendDatum;
    private final Commodity commodity;

    SeekClickListener(MarketListAdapter adapter,
                      FriendRelation friendDatum, Commodity commodity) {
        this.adapter = adapter;
        this.friendDatum = friendDatum;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {
        Intent _intent = new Intent(
                adapter.activity, SeekDetailActivity.class
        );
        // Looked up on each click, so the code reflects the relation at that moment rather than
        // when the row was bound.
        String relation = UserInfo.getRelationType(
                friendDatum.getTargetUserId(),
                adapter.activity
        );
        Logger.log(friendDatum.getTargetUserId());
        _intent.putExtra(
                "INTENT_KEY_COMMODITY_ID",
                commodity.getCommodityId()
        );
        _intent.putExtra(
                "INTENT_KEY_RELATIONSHIP",
                relation
        );
        adapter.activity.startActivity(_intent);
    }
}
