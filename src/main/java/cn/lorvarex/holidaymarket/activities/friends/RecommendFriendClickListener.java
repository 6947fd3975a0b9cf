/*
 * Click handler that stores a label in the shared static EventTracker.addType field and then
 * starts NewFriendActivity for a result with request code 1.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 推荐朋友按钮点击处理
 */
class RecommendFriendClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    RecommendFriendClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.addType = "推荐朋友";
        Intent it = new Intent(fragment.getActivity(), NewFriendActivity.class);
        fragment.startActivityForResult(it, 1);
    }
}
