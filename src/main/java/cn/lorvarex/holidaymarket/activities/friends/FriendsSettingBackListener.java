/*
 * Back-button handler that finishes FriendsSettingActivity without setting a result or sending any
 * request.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 * 后退按钮被点击处理
 */
class FriendsSettingBackListener implements View.OnClickListener {
    final FriendsSettingActivity activity;

    FriendsSettingBackListener(FriendsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
