/*
 * Guards a click behind login. It asks UserInfoStore, obtained with the owning
 * GoodsFromFriendAdapter's activity, whether a user is logged in.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class LoginRequiredClickListener implements View.OnClickListener {

    final GoodsFromFriendAdapter owner;

    private final FriendRelation user;

    LoginRequiredClickListener(GoodsFromFriendAdapter owner, FriendRelation user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserInfoStore userInfoStore = UserInfoStore.getInstance(this.owner.activity);
        if (userInfoStore.isLoggedIn()) {
            "4".equals(user.getRelationship());
        } else {
            // Without a login, a short toast asks the user to log in and nothing else happens.
            Toast.makeText(this.owner.activity, R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }

}
