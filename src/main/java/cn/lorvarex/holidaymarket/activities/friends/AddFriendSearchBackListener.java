/*
 * Closes the add-friend search screen by finishing its activity when the bound view is tapped.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class AddFriendSearchBackListener implements View.OnClickListener {

	final AddFriendSearchActivity activity;

	AddFriendSearchBackListener(AddFriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
