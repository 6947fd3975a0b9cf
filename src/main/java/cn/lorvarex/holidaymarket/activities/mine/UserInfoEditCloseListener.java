/*
 * Closes the user info edit screen. Result code 6 is set first so the caller receives it in
 * onActivityResult.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class UserInfoEditCloseListener implements View.OnClickListener{

    final UserInfoEditActivity activity;
    UserInfoEditCloseListener(UserInfoEditActivity userInfoEditActivity){
        this.activity=userInfoEditActivity;
    }
    @Override
    public void onClick(View v) {
        activity.setResult(6);
        activity.finish();
    }
}
