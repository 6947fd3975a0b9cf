/*
 * Reapplies the fragment's background style for every message it receives, whatever its what field
 * or payload.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Handler;
import android.os.Message;

class FriendsFragmentHandler extends Handler {

	final FriendsFragment fragment;

	FriendsFragmentHandler(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void handleMessage(Message msg) {
		fragment.applyBackgroundStyle();
	}
}
