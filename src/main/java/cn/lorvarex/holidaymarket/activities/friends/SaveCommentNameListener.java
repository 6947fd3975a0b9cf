/*
 * Save handler for the remark-name field: a non-blank name is sent as a FriendNameEditRequest and
 * stored locally through friendManager, and the screen closes with result code 1 carrying the
 * typed text.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FriendNameEditRequest;

/**
 * 保存备注名按钮点击处理
 */
class SaveCommentNameListener implements View.OnClickListener {
    final FriendsSettingActivity activity;

    SaveCommentNameListener(FriendsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String value = activity.remarkNameEdit.getText().toString();
        Intent friendSettingIntent = new Intent();
        friendSettingIntent.putExtra("INTENT_KEY_INFO_COMMENTNAME_VALUE", value);
        // Text that is only whitespace skips the request and the local update, yet the raw text,
        // e.g. two spaces, is still returned in the intent.
        if (value.trim().length() > 0) {
            try {
                ResponseListener transport = RequestManager.getInstance().createTransport(
                        activity.getApplicationContext());
                FriendNameEditRequest request = new FriendNameEditRequest(activity.getApplicationContext());
                request.setTargetCommentName(value);
                request.setTargetUserId(activity.holidayId);
                transport.onResponse(request);

                activity.friendManager.putSetting(value, activity.holidayId);
                
            } catch (Exception e) {
                // A failure is only printed; the activity still finishes below with the same
                // result.
                e.printStackTrace();
            }
        }
        activity.setResult(1, friendSettingIntent);
        activity.finish();
    }
}
