/*
 * Click handler that opens RadarActivity from the add-friends screen. Unlike the scan, search and
 * contacts entries, it leaves EventTracker.addType unchanged.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.addfriend.RadarActivity;

/**
 * 雷达
 */
class AddFriendRadarClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendRadarClickListener(AddFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent radarIntent = new Intent(activity, RadarActivity.class);
        activity.startActivity(radarIntent);
    }

}
