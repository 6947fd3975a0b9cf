/*
 * Jumps the friends fragment's list back to its first row on click by selecting position 0.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final HomeListFragmentFriends friends;

    ScrollToTopClickListener(HomeListFragmentFriends gridFragmentFriends) {
        this.friends = gridFragmentFriends;
    }
    @Override
    public void onClick(View view) {
        friends.listView.setSelection(0);
    }
}
