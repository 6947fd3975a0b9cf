/*
 * Submit handler on the validation screen. It reads the postscript text, and if its trimmed length
 * is at most 50 characters it shows a progress dialog and sends a FriendRequestValidateRequest for
 * activity.targetId. A failure while building or sending prints the error, shows a toast and hides
 * the progress dialog. The add-friend event is tracked after every click, whether or not a request
 * was sent.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FriendRequestValidateRequest;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 添加
 */
class ValidateInfoSubmitListener implements View.OnClickListener {

    final ValidateInfoActivity activity;

    ValidateInfoSubmitListener(ValidateInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String reson = activity.validateInfoEdit.getText().toString();

        // The limit checks the trimmed text, but the untrimmed text is what gets sent; e.g. 60
        // spaces followed by "hi" trims to 2 characters and passes. Longer text gets no message
        // and no dialog.
        if (reson.trim().length() <= 50) {
            activity.showProgressDialog();

            try {
                ResponseListener transport = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                FriendRequestValidateRequest request = new FriendRequestValidateRequest(activity);
                request.setPostscript(reson);
                request.setTargetUserId(activity.targetId);
                //发送申请请求
                transport.onResponse(request);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), R.string.common_send, Toast.LENGTH_SHORT).show();
                // The dialog is hidden only on this failure path; this method does not hide it
                // after a successful send.
                activity.hideProgressDialog();
            }
        }

        // Runs after every click, including when the text was too long and nothing was sent.
        EventTracker.trackAddFriend(activity.getApplicationContext());
    }

}
