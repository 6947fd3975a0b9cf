/*
 * Turns a tap on the like background of a goods row into a toggle of the row's like checkbox, so
 * the checkbox's LikeCheckedListener does the actual update. Logged-out users see the please-login
 * toast instead.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class LikeClickListener implements View.OnClickListener {
    LikeClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, FriendRelation paramHolidayDAL, GoodsFromFriendListAdapter.ViewHolder paramViewHolder) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.friend = paramHolidayDAL;
        this.holder = paramViewHolder;
    }

    final GoodsFromFriendListAdapter adapter;
    private final FriendRelation friend;
    private final GoodsFromFriendListAdapter.ViewHolder holder;

    public void onClick(View paramView) {
        if (UserInfoStore.getInstance(this.adapter.activity).isLoggedIn()) {
            // Posters with relationship "4" are ignored silently, matching the disabled checkbox
            // that bindGoodsContent sets for them.
            if (!"4".equals(this.friend.getRelationship())) {
                boolean bool = this.holder.likeCheckBox.isChecked();
                // Changing the state in code still fires the attached LikeCheckedListener, which
                // is what performs the worth update.
                this.holder.likeCheckBox.setChecked(!bool);

            }
        } else {
            Toast.makeText(this.adapter.activity, R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}
