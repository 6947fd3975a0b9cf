/*
 * Opens GoodsDetailActivity for one commodity, passing only its id under INTENT_KEY_COMMODITY_ID.
 * LikedGoodsAdapter sets it on the whole row background, unlike the message controls, which also
 * ask the detail screen to scroll to the bottom.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;

class GoodsDetailClickListener2 implements View.OnClickListener {
    final LikedGoodsAdapter adapter;

    private final Commodity goods;


    GoodsDetailClickListener2(LikedGoodsAdapter adapter, Commodity goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent goodsIntent = new Intent(adapter.activity,
                GoodsDetailActivity.class);

        goodsIntent.putExtra("INTENT_KEY_COMMODITY_ID", goods.getCommodityId());
        adapter.activity.startActivity(goodsIntent);
    }
}
