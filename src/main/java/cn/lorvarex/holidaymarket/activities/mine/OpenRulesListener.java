/*
 * Opens AppRulesActivity on top of the about activity without asking for a result; the about
 * screen stays underneath in the back stack.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.AppRulesActivity;

class OpenRulesListener implements View.OnClickListener {
    final AppAboutActivity activity;

    OpenRulesListener(AppAboutActivity appAboutActivity) {
        this.activity = appAboutActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppRulesActivity.class);
        activity.startActivity(intent);
    }
}
