/*
 * Click handler for the phone-contacts entry on the add-friends screen: it records the chosen add
 * channel in the static EventTracker.addType field, then opens AddPhoneContactActivity from the
 * held activity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.util.EventTracker;

/**
 * 通讯录添加
 */
class AddFriendPhoneContactClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendPhoneContactClickListener(AddFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overwrites a shared static label, so its value reflects whichever add entry was clicked
        // last.
        EventTracker.addType = "通讯录添加";
        Intent phoneContactIntent = new Intent(activity, AddPhoneContactActivity.class);
        activity.startActivity(phoneContactIntent);
    }

}
