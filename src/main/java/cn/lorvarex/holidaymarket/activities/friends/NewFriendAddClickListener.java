/*
 * Handler for the add-now button on the new-friend screen: it starts AddFriendsActivity from
 * NewFriendActivity with a plain intent and expects no result.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

/**
 * 点击立即添加，进入添加好友页
 */
class NewFriendAddClickListener implements View.OnClickListener {

    final NewFriendActivity activity;

    NewFriendAddClickListener(NewFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent addFreIntent = new Intent(activity, AddFriendsActivity.class);
        activity.startActivity(addFreIntent);
    }

}
