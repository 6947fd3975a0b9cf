/*
 * Opens the seller's friend detail screen from the goods detail page for a logged-in user, passing
 * the seller relationship and the seller's user ID as extras; anyone else gets a please-login
 * toast.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class FriendsDetailClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    FriendsDetailClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isLoggedIn = UserInfoStore.getInstance(activity.getApplicationContext())
                .isLoggedIn();
        if (isLoggedIn) {
            // While the seller info is still null, a logged-in user's tap does nothing and shows
            // no toast.
            if (activity.sellerInfo != null) {

                Intent intent = new Intent(activity, FriendsDetailActivity.class);
                intent.putExtra("INTENT_KEY_FRIENDDATUM_RELATION",
                        activity.sellerInfo.getRelationship());
                intent.putExtra("holidayID", activity.sellerInfo.getTargetUserId());
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.common_please_login,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
