/*
 * Toggles a name bubble over grid items on the follow detail page: a tap shows that item's
 * nickname, and tapping the same item again hides it.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.UserInfo;

class FollowDetailItemClickListener implements AdapterView.OnItemClickListener {

	final FollowDetailActivity activity;

	FollowDetailItemClickListener(FollowDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	    long arg3) {
		UserInfo user;
		// Cancels any pending auto-hide so an old timer cannot hide the bubble this tap shows.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		// No bubble has been built yet, so the first tap always shows one.
		if (activity.bubbleLayout == null) {
			user = (UserInfo) activity.friendsGrid.getAdapter().getItem(arg2);
			activity.showBubble(arg1, user.getNickName());
			activity.selectedPosition = arg2;
		} else {
			if (activity.bubbleLayout.getVisibility() == View.VISIBLE) {
				// If the same item is tapped while its bubble is visible, the bubble is only
				// hidden. A different item hides it and shows it again at the new view: tapping 2
				// and then 5 moves the bubble.
				if (activity.selectedPosition == arg2) {
					activity.hideBubble();
				} else {
					activity.hideBubble();
					user = (UserInfo) activity.friendsGrid.getAdapter()
					    .getItem(arg2);
					activity.showBubble(arg1, user.getNickName());
					activity.selectedPosition = arg2;
				}
			} else {
				user = (UserInfo) activity.friendsGrid.getAdapter().getItem(arg2);
				activity.showBubble(arg1, user.getNickName());
				activity.selectedPosition = arg2;
			}
		}
	}

}
