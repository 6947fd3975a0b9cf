/*
 * Child-click handler that finds the tapped friend through the fragment's adapter and starts
 * FriendsDetailActivity for a result with request code 3, passing the friend's user id.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.lorvarex.holidaymarket.model.UserInfo;

/**
 * 朋友点击处理
 */
class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
    final FriendsFragment fragment;

    FriendChildClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent it = new Intent(fragment.getActivity(), FriendsDetailActivity.class);
        UserInfo user = (UserInfo) fragment.friendsAdapter.getChild(groupPosition, childPosition);
        it.putExtra("holidayID", user.getUserId());
        it.putExtra("INTENT_KEY_FRIENDDATUM_RELATION", "0");
        fragment.startActivityForResult(it, 3);
        // Returning false reports the click as not handled, so the list still applies its own
        // default child-click handling.
        return false;
    }
}
