/*
 * Closes the friend detail page with result code 3 and an empty intent, so the caller's
 * onActivityResult can tell this exit apart from others.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

class FriendsDetailCloseListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailCloseListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View arg0) {
		Intent intent = new Intent();
		activity.setResult(3, intent);
		activity.finish();
	}
}
