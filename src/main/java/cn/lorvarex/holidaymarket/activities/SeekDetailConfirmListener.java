/*
 * Confirm handler for removing a listing. It builds a delete request for the shown commodity, with
 * a flag choosing between delete and off-shelf. It passes the request to a transport from the
 * request manager, then closes the dialog and the detail page.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.CommodityDeleteRequest;

/**
* 确定监听器
*/
class SeekDetailConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Passed unchanged to setDeleteOrSold, so it alone decides which removal the request asks for.
     */
    private final boolean deleteFlag;
    final SeekDetailActivity activity;

    /**
     * 初始化
     * 
     * @param deleteFlag
     *            是否是删除标志
     */
    SeekDetailConfirmListener(SeekDetailActivity activity, boolean deleteFlag) {
        this.activity = activity;
        this.deleteFlag = deleteFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 进行删除或下架的处理
        try {
            ResponseListener transport = RequestManager.getInstance()
                    .createTransport(activity);
            CommodityDeleteRequest request = new CommodityDeleteRequest(
                    activity);
            request.setCommodityId(activity.commodity.getCommodityId());
            request.setDeleteOrSold(deleteFlag);
            transport.onResponse(request);
        } catch (Exception e) {
            // Any exception while building or sending is only printed, so the dialog still closes
            // and the page still finishes even if no request went out.
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
    }
}
