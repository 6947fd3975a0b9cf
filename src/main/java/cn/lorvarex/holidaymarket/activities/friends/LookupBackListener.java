/*
 * Back-button handler that finishes LookupFromAddFriendsActivity without setting a result.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class LookupBackListener implements View.OnClickListener {
    final LookupFromAddFriendsActivity activity;

    LookupBackListener(LookupFromAddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
