/*
 * Click handler that opens AddFriendsActivity from the friends fragment, building the intent from
 * the fragment's host activity and starting it through the fragment.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

/**
 * 添加朋友按钮点击处理
 */
class AddFriendClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    AddFriendClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getActivity(), AddFriendsActivity.class);
        fragment.startActivity(it);
    }
}
