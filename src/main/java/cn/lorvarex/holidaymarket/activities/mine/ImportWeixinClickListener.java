/*
 * Starts the profile import on the user edit screen. It records a tracking event, then checks that
 * the share client is installed, showing a toast if it is not.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class ImportWeixinClickListener implements android.view.View.OnClickListener {
    final UserInfoEditActivity activity;

    ImportWeixinClickListener(UserInfoEditActivity useredit) {
        activity = useredit;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackUpdateMineInfo(activity.getApplicationContext(), "\u5BFC\u5165\u5FAE\u4FE1\u4FE1\u606F");
        // The tracking event is recorded before this check, so it is counted even when the client
        // is missing.
        if (!ShareHelper.isClientInstalled2())
            Toast.makeText(activity.getApplicationContext(), cn.lorvarex.holidaymarket.R.string.common_no_share_app, 0).show();
        else
            activity.applyBackgroundViewStyle();
    }
}
