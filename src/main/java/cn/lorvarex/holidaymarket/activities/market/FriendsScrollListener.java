/*
 * Scroll listener for HomeListFragmentFriends that shows or hides its stickButton according to the
 * first visible row.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button of the friends list once the first row has scrolled out of sight,
 * and hides it again at the top.
 */
class FriendsScrollListener implements AbsListView.OnScrollListener {
    final HomeListFragmentFriends owner;

    FriendsScrollListener(HomeListFragmentFriends owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll; while row 0 is still partly visible the button stays gone, and
        // once it has left the screen the button shows.
        owner.stickButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
