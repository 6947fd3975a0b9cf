/*
 * A click on this save control only calls the activity's showAvatarChooser; nothing is saved here.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class UserInfoEditSaveListener implements View.OnClickListener {
    final UserInfoEditActivity activity;

    UserInfoEditSaveListener(UserInfoEditActivity userInfoEditActivity) {
        this.activity = userInfoEditActivity;

    }

    @Override
    public void onClick(View v) {
        this.activity.showAvatarChooser();
    }
}
