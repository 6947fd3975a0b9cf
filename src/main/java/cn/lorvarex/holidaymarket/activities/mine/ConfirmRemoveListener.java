/*
 * Positive-button handler of the delete-or-sold confirmation dialog. It builds a
 * CommodityDeleteRequest for the commodity at the captured position and sets isDelete as its
 * delete-or-sold flag (true from DeleteClickListener, false from SoldClickListener). It passes the
 * request to the transport from RequestManager, then removes the row from the adapter's list and
 * refreshes the view.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.response.CommodityDeleteRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final MineCommodityAdapter adapter;
    private final int position;
    private final boolean isDelete;

    ConfirmRemoveListener(MineCommodityAdapter adapter, int position, boolean isDelete) {
        this.adapter = adapter;
        this.position = position;
        this.isDelete = isDelete;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            ResponseListener responseListener = RequestManager.getInstance().createTransport(adapter.activity);
            CommodityDeleteRequest request = new CommodityDeleteRequest(adapter.activity);
            request.setCommodityId(adapter.commodities.get(position).getCommodityId());
            request.setDeleteOrSold(isDelete);
            responseListener.onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The removal comes after the try block, so the row leaves the local list even if building
        // or sending the request threw. The id has to be read above, before this removal shifts
        // later rows down by one.
        adapter.commodities.remove(position);
        adapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}
