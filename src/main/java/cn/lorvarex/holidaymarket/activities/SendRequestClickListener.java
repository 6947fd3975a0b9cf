/*
 * Loads the next page of comments: it shows the progress dialog, builds a MoreCommentRequest from
 * the commodity id and the activity's nextCursor, and passes it to the transport from
 * RequestManager.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MoreCommentRequest;

class SendRequestClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SendRequestClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog();

        MoreCommentRequest request =
                new MoreCommentRequest(activity.commodity.getCommodityId(), activity.nextCursor,
                        activity.getApplicationContext());

        // An exception here is only printed, and this method does not hide the progress dialog on
        // that path.
        try {
            ResponseListener increment = RequestManager.getInstance().createTransport(activity.getApplicationContext());
            increment.onResponse(request);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
