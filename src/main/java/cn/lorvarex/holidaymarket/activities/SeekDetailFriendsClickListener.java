/*
 * Opens the friend detail page for the listing's publisher, passing the publisher's relationship
 * and target user id. A user who is not logged in gets a login toast. Nothing happens while the
 * activity has no publisher.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

/**
 * 查看发布者详细信息的点击事件
 */
class SeekDetailFriendsClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SeekDetailFriendsClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 没有登陆返回
        if (!UserInfoStore.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            Toast.makeText(activity.getApplicationContext(), R.string.common_please_login,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == activity.publisher) {
            return;
        }

        // 跳转到朋友详细页面
        Intent intent = new Intent(activity, FriendsDetailActivity.class);
        // These extra keys match the comment avatar listener's, so the detail page gets the same
        // pair of values from either path.
        intent.putExtra("INTENT_KEY_FRIENDDATUM_RELATION", activity.publisher.getRelationship());
        intent.putExtra("holidayID", activity.publisher.getTargetUserId());
        activity.startActivity(intent);
    }
}
