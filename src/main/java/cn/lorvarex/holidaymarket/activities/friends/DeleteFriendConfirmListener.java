/*
 * Confirm-button handler that removes the friend shown in FriendsSettingActivity. It builds a
 * DeleteFriendRequest for the activity's holidayId, passes it to a transport from RequestManager,
 * drops the local setting, shows a short toast and closes the screen with result code 2.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.DeleteFriendRequest;

/**
 * 确认删除好友操作
 */
class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFriendClickListener parent;

    DeleteFriendConfirmListener(DeleteFriendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // An exception in any step skips every step after it, so the local setting stays, no
        // result is set and the activity stays open; the trace is only printed.
        try {
            ResponseListener transport = RequestManager.getInstance().createTransport(
                    parent.activity.getApplicationContext());
            DeleteFriendRequest request = new DeleteFriendRequest(parent.activity.getApplicationContext());
            request.setTargetUserId(parent.activity.holidayId);
            transport.onResponse(request);

            parent.activity.friendManager.removeSetting(parent.activity.holidayId);
            Toast.makeText(parent.activity, "已删除", Toast.LENGTH_SHORT).show();
            Intent friendSettingIntent = new Intent();
            parent.activity.setResult(2, friendSettingIntent);
            parent.activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
