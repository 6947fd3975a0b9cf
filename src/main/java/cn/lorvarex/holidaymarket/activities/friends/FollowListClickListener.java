/*
 * Click handler that opens FollowListActivity from the friends fragment, building the intent from
 * the fragment's host activity and starting it through the fragment.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

/**
 * 关注列表按钮点击处理
 */
class FollowListClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    FollowListClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getActivity(), FollowListActivity.class);
        fragment.startActivity(it);
    }
}
