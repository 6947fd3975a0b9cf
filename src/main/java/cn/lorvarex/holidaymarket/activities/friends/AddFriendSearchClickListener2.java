/*
 * Click handler for the search-by-number entry: it tags EventTracker.addType with a search label
 * and opens AddFriendSearchActivity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 按电话号码搜索用户
 */
class AddFriendSearchClickListener2 implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendSearchClickListener2(AddFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.addType = "号码搜索";

        // No extras are attached to this intent.
        Intent idIntent = new Intent(activity, AddFriendSearchActivity.class);
        activity.startActivity(idIntent);
    }

}
