/*
 * Attached to the like button background of each LikedGoodsAdapter row. A tap asks for
 * confirmation through showCancelCollectDialog, using the commodity id and the row position
 * captured at bind time.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

import cn.lorvarex.holidaymarket.model.Commodity;

class LikeBackgroundClickListener implements View.OnClickListener {
    final LikedGoodsAdapter adapter;

    private final Commodity goods;

    private final int position;

    LikeBackgroundClickListener(LikedGoodsAdapter adapter, Commodity goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showCancelCollectDialog(goods.getCommodityId(), position);
    }
}
