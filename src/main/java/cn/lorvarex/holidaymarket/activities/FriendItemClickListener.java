/*
 * Shows a nickname bubble over a tapped friend in the goods detail friends grid and remembers
 * which grid position the bubble belongs to.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.Logger;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsDetailActivity activity;

    FriendItemClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("Goodsdetail friend click " + position);

        // When there is no bubble layout yet, the bubble is simply shown for the tapped friend.
        if (activity.bubbleLayout == null) {
            final UserInfo friend = (UserInfo) activity.friendsGrid.getAdapter()
                    .getItem(position);
            activity.showBubble(view, friend.getNickName());
            activity.bubbleIndex = position;
        } else if (activity.bubbleLayout.getVisibility() == View.VISIBLE) {
            // Tapping the friend whose bubble is visible hides it. Tapping another friend moves
            // the bubble: with index 2 visible and position 4 tapped, the bubble is hidden and
            // then shown for position 4.
            if (activity.bubbleIndex == position) {
                activity.hideBubble();
            } else {
                activity.hideBubble();
                final UserInfo friend = (UserInfo) activity.friendsGrid.getAdapter()
                        .getItem(position);
                activity.showBubble(view, friend.getNickName());
                activity.bubbleIndex = position;
            }
        } else {
            final UserInfo friend = (UserInfo) activity.friendsGrid.getAdapter().getItem(position);
            activity.showBubble(view, friend.getNickName());
            activity.bubbleIndex = position;
        }
    }
}
