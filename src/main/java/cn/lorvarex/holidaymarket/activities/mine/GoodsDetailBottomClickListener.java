/*
 * Opens GoodsDetailActivity for one commodity with INTENT_KEY_SCROLL_TO_BOTTOM set to true.
 * LikedGoodsAdapter attaches one instance to a row's message count, message icon and message
 * button background.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;

class GoodsDetailBottomClickListener implements View.OnClickListener {
    final LikedGoodsAdapter adapter;

    private final Commodity goods;

    GoodsDetailBottomClickListener(LikedGoodsAdapter adapter, Commodity goods) {
        this.adapter = adapter;
        // The commodity is captured when the row is bound, so each bind of a recycled row needs a
        // fresh listener.
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent goodsIntent = new Intent(adapter.activity, GoodsDetailActivity.class);
        goodsIntent.putExtra("INTENT_KEY_COMMODITY_ID", goods.getCommodityId());
        goodsIntent.putExtra("INTENT_KEY_SCROLL_TO_BOTTOM", true);
        adapter.activity.startActivity(goodsIntent);
    }
}
