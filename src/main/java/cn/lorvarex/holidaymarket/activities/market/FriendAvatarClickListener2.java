/*
 * Opens a friend's detail screen when the avatar on a market card is tapped, but only for a
 * logged-in user; anyone else gets a short login toast. A relationship code of "4" posts an
 * IntHolder(3) event on the default EventBus instead of navigating. The adapter supplies the
 * Activity used for the login check, the intent and the toast.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.IntHolder;

import de.greenrobot.event.EventBus;

/**
 * 好友点击头像的点击事件
 */
class FriendAvatarClickListener2 implements View.OnClickListener {
    final MarketListAdapter adapter;
    private final FriendRelation friend;

    FriendAvatarClickListener2(MarketListAdapter adapter, FriendRelation friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(adapter.activity)
            .isLoggedIn()) {
            // Code "4" never reaches the detail screen; the event goes to whichever EventBus
            // subscriber handles IntHolder.
            if ("4".equals(this.friend.getRelationship())) {
                EventBus.getDefault().post(new IntHolder(3));
                return;
            }
            // The detail screen receives the relationship code and the target user id as extras.
            Intent intent = new Intent(adapter.activity, FriendsDetailActivity.class);
            intent.putExtra(
                    "INTENT_KEY_FRIENDDATUM_RELATION",
                    this.friend.getRelationship()
            );
            intent.putExtra("holidayID", this.friend.getTargetUserId());
            adapter.activity.startActivity(intent);
        } else {
            Toast.makeText(
                    adapter.activity, R.string.common_please_login, Toast.LENGTH_SHORT
            )
                 .show();
        }
    }
}
