/*
 * Loads the next page of comments for the current commodity. It shows a progress dialog and sends
 * a MoreCommentRequest built from the commodity id and the activity's nextPageKey.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.MoreCommentRequest;

class GoodsDetailRequestClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailRequestClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showProgressDialog();
        MoreCommentRequest request = new MoreCommentRequest(this.activity.commodityInfo.getCommodityId(), this.activity.nextPageKey,
                this.activity.getApplicationContext());
        // Errors from creating or sending the transport are only printed, so the progress dialog
        // shown above stays up unless something else dismisses it.
        try {
            RequestManager.getInstance().createTransport(this.activity.getApplicationContext()).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
