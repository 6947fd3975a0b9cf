/*
 * Click handler for the accept button on a friend request screen. It shows the progress dialog,
 * builds an approving decision for the user in the pushed message, and hands it to a transport
 * from RequestManager. The outcome comes back through the activity's onEvent handlers.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FriendRequestDecisionRequest;

class AgreeClickListener implements View.OnClickListener {
    final MessageActivity activity;
    AgreeClickListener(MessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showProgressDialog();

        ResponseListener requestListener;
        try {
            requestListener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
            FriendRequestDecisionRequest rsvr = new FriendRequestDecisionRequest(activity.getApplicationContext());
            // 接受好友请求
            rsvr.approve();
            // Set before sending so that onEvent(GenericResponseB) picks the accepted reply text.
            activity.accepted = true;
            rsvr.setTargetUserId(activity.pushMessage.getUserId());
            requestListener.onResponse(rsvr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
