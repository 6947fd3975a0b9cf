/*
 * Click handler for the reject button. It mirrors the accept handler, but marks the decision as a
 * rejection before passing the request for the pushed message's user to a RequestManager
 * transport.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FriendRequestDecisionRequest;

class DisagreeClickListener implements View.OnClickListener {
    final MessageActivity activity;
    DisagreeClickListener(MessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showProgressDialog();

        ResponseListener requestListener;
        try {
            requestListener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
            FriendRequestDecisionRequest rsvr = new FriendRequestDecisionRequest(activity.getApplicationContext());

            rsvr.reject();
            // Read later by onEvent(GenericResponseB) to pick the refusal reply text.
            activity.accepted = false;
            rsvr.setTargetUserId(activity.pushMessage.getUserId());
            requestListener.onResponse(rsvr);
        } catch (Exception e) {
            // Any failure here is only printed.
            e.printStackTrace();
        }
    }
}
