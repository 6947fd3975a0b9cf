/*
 * Listens on a row's like checkbox and opens the cancel-collect confirmation for that row's
 * commodity and position.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.model.Commodity;

class LikeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LikedGoodsAdapter adapter;

    private final Commodity goods;

    private final int position;

    LikeCheckedChangeListener(LikedGoodsAdapter adapter, Commodity goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The dialog opens on any state change: isChecked is not consulted, so checking and
        // unchecking behave the same.
        adapter.showCancelCollectDialog(goods.getCommodityId(), position);
    }

}
