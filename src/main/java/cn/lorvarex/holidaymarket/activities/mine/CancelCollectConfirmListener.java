/*
 * Runs when the user confirms the cancel-collect dialog built by LikedGoodsAdapter. It sends a
 * CommodityCollectRequest marked as not collected for the commodity, then drops the row at the
 * captured position from the adapter's list and refreshes it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.CommodityCollectRequest;

class CancelCollectConfirmListener implements DialogInterface.OnClickListener {
    final LikedGoodsAdapter adapter;

    private final String commodityId;

    private final int position;

    CancelCollectConfirmListener(LikedGoodsAdapter adapter, String commodityId, int position) {
        this.adapter = adapter;
        this.commodityId = commodityId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An exception while creating or sending the request is only printed, so the local removal
        // below still happens whatever the server outcome.
        try {

            ResponseListener rsListener = RequestManager.getInstance()
                    .createTransport(adapter.activity);
            CommodityCollectRequest getRequest = new CommodityCollectRequest(adapter.activity);
            getRequest.setCollected(false);
            getRequest.setCommodityId(commodityId);

            rsListener.onResponse(getRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is the index captured when the row was bound. Removing it shrinks the list the
        // adapter was built with, and notifyDataSetChanged makes the ListView redraw.
        adapter.items.remove(position);

        adapter.notifyDataSetChanged();
    }
}
