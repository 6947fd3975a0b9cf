/*
 * Reacts when the like checkbox of a goods row changes state, whether tapped directly or flipped
 * by LikeClickListener. It hands the new state to LikeWorthActions and writes the returned text
 * into the row's count view.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class LikeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    LikeCheckedListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, Commodity paramLatestCommodity, GoodsFromFriendListAdapter.ViewHolder paramViewHolder) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.goods = paramLatestCommodity;
        this.holder = paramViewHolder;
    }

    final GoodsFromFriendListAdapter adapter;
    private final Commodity goods;
    /**
     * The holder belongs to a recycled row, which is why getView clears this listener before
     * binding the row to another commodity.
     */
    private final GoodsFromFriendListAdapter.ViewHolder holder;

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Passes the commodity's own worth count as a string together with the count text
        // currently shown; whatever comes back replaces the shown text.
        String strCount = LikeWorthActions.handleWorthClick(this.adapter.activity, paramBoolean, this.goods.getCommodityId(), this.goods.getWorthCount() + "", this.holder.likeCount.getText().toString());
        this.holder.likeCount.setText(strCount);

    }
}
