/*
 * On click, opens the activity's more menu as a dropdown anchored under its action layout.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class FriendsDetailPopupListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailPopupListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.moreMenu.showAsDropDown(activity.actionLayout);
	}
}
