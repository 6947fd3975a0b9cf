/*
 * Back button handler that closes AddFriendsActivity by calling finish(), returning to the
 * previous activity on the back stack.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 * 返回
 */
class AddFriendsBackListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendsBackListener(AddFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
