/*
 * Closes the follow detail screen by finishing its activity when the bound view is tapped.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FollowDetailBackListener implements View.OnClickListener {

    final FollowDetailActivity activity;

    FollowDetailBackListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
