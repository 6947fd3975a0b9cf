/*
 * Shows a nickname bubble over a tapped friend in the detail page's friend grid. It shares the
 * bubble layout and the bubble position with the activity. Tapping the friend whose bubble is
 * showing hides it, and tapping another friend moves the bubble there. With no bubble layout yet,
 * or a hidden one, the tap shows the bubble and records the position.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.Logger;

/**
* 我的朋友点击监听器
*/
class SeekDetailFriendItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final SeekDetailActivity activity;

    SeekDetailFriendItemClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Logger.log("Goodsdetail friend click "
                + position);
        // With no bubble layout yet, show one for this friend and record its position.
        if (activity.bubbleLayout == null) {
            UserInfo user = (UserInfo) activity.friendGrid.getAdapter()
                    .getItem(position);
            activity.showBubble(view,
                    user.getNickName());
            // The position is recorded so a second tap on the same item can be recognised.
            activity.bubblePosition = position;
        } else if (activity.bubbleLayout.getVisibility() == View.VISIBLE) {
            // Example: the bubble is showing for position 2; tapping 2 hides it, and tapping 5
            // hides it and shows it over item 5, with the position now 5.
            if (activity.bubblePosition == position) {
                activity.hideBubble();
            } else {
                activity.hideBubble();
                UserInfo user = (UserInfo) activity.friendGrid
                        .getAdapter().getItem(position);
                activity.showBubble(view,
                        user.getNickName());
                activity.bubblePosition = position;
            }
        } else {
            // A hidden bubble is shown again for whichever friend was tapped, even the same one.
            UserInfo user = (UserInfo) activity.friendGrid.getAdapter()
                    .getItem(position);
            activity.showBubble(view,
                    user.getNickName());
            activity.bubblePosition = position;
        }
    }
}
