/*
 * Handles a tap on a poster's avatar in the friends' goods list. If UserInfoStore reports nobody
 * logged in, it only shows a short please-login toast. Otherwise relationship "4" posts an
 * IntHolder(3) on the default EventBus, and any other relationship opens FriendsDetailActivity
 * with the relationship and the target user id as extras.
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

class FriendAvatarClickListener
        implements View.OnClickListener {
    FriendAvatarClickListener(GoodsFromFriendListAdapter paramGoodsFromFriendListAdapter, FriendRelation paramHolidayDAL) {
        this.adapter = paramGoodsFromFriendListAdapter;
        this.friend = paramHolidayDAL;
    }

    /**
     * Kept only to reach the adapter's activity, which is the context for the store lookup, the
     * intent and the toast.
     */
    final GoodsFromFriendListAdapter adapter;
    private final FriendRelation friend;

    public void onClick(View paramView) {
        if (UserInfoStore.getInstance(this.adapter.activity).isLoggedIn()) {
            if ("4".equals(this.friend.getRelationship())) {
                // No screen opens here; whatever subscribes to IntHolder on the default bus
                // decides what follows.
                EventBus.getDefault().post(new IntHolder(3));
            } else {
                Intent localIntent = new Intent(this.adapter.activity, FriendsDetailActivity.class);
                localIntent.putExtra("INTENT_KEY_FRIENDDATUM_RELATION", this.friend.getRelationship());
                localIntent.putExtra("holidayID", this.friend.getTargetUserId());
                this.adapter.activity.startActivity(localIntent);
            }
        } else {
            Toast.makeText(this.adapter.activity, R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}
