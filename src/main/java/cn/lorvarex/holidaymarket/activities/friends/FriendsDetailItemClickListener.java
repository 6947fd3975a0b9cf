/*
 * Shows or hides a nickname bubble over items in the friend detail page's publish grid, and
 * remembers the tapped index so a second tap on it toggles the bubble.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.UserInfo;

class FriendsDetailItemClickListener implements AdapterView.OnItemClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailItemClickListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	    long arg3) {
		UserInfo user;
		// Stops the pending auto-hide timer so it cannot close the bubble this tap is about to
		// show.
		if (activity.bubbleTimer != null) {
			activity.bubbleTimer.cancel();
		}
		if (activity.bubbleLayout == null) {
			user = (UserInfo) activity.publishGrid.getAdapter().getItem(arg2);
			activity.showBubble(arg1, user.getNickName());
			activity.selectedIndex = arg2;
		} else {
			if (activity.bubbleLayout.getVisibility() == View.VISIBLE) {
				// Tapping the item that is shown hides its bubble. Another index, such as 4 after
				// 1, hides the bubble and reopens it at the new view.
				if (activity.selectedIndex == arg2) {
					activity.hideBubble();
				} else {
					activity.hideBubble();
					user = (UserInfo) activity.publishGrid.getAdapter().getItem(
					    arg2);
					activity.showBubble(arg1, user.getNickName());
					activity.selectedIndex = arg2;
				}
			} else {
				user = (UserInfo) activity.publishGrid.getAdapter()
				    .getItem(arg2);
				activity.showBubble(arg1, user.getNickName());
				activity.selectedIndex = arg2;
			}
		}
	}

}
