/*
 * Confirm button of the delete or off-shelf dialog for a listing. It builds a delete request for
 * the shown commodity and hands it to the transport from the request manager. It then dismisses
 * the dialog and closes the goods detail screen.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.CommodityDeleteRequest;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final GoodsDetailActivity activity;
    /**
     * Sent as the request's delete-or-sold flag.
     */
    private final boolean deleteFlag;

    DeleteConfirmListener(GoodsDetailActivity activity, boolean deleteFlag) {
        this.activity = activity;
        this.deleteFlag = deleteFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ResponseListener responseListener = RequestManager.getInstance()
                    .createTransport(activity);
            CommodityDeleteRequest request = new CommodityDeleteRequest(activity);
            request.setCommodityId(activity.commodityInfo.getCommodityId());
            request.setDeleteOrSold(deleteFlag);
            responseListener.onResponse(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
    }
}
