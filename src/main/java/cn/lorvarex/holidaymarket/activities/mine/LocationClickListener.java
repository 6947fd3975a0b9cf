/*
 * Opens LocationActivity so the user can pick a location for the profile, and waits for the
 * result.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class LocationClickListener implements android.view.View.OnClickListener {
    final UserInfoEditActivity activity;

    LocationClickListener(UserInfoEditActivity useredit) {
        activity = useredit;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, cn.lorvarex.holidaymarket.activities.mine.LocationActivity.class);
        // Request code 1 marks the returned result as the location pick.
        activity.startActivityForResult(intent, 1);
    }
}
