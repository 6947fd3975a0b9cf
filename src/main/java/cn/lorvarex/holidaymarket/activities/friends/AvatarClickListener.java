/*
 * Opens the full-size avatar screen for the user shown on the friend detail page, passing that
 * user's avatar URL as an intent extra.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.market.AvatarBigImageActivity;
import cn.lorvarex.holidaymarket.response.UserProfileResponse;

class AvatarClickListener implements View.OnClickListener {

	final FriendsDetailActivity activity;
	private final UserProfileResponse user;

	AvatarClickListener(FriendsDetailActivity activity, UserProfileResponse user) {
		this.activity = activity;
		this.user = user;
	}

	@Override public void onClick(View v) {
		Intent intent = new Intent(activity, AvatarBigImageActivity.class);
		// The key and value are passed as they are; the key has to match the one the receiving
		// screen reads.
		intent.putExtra("INTENT_KEY_AVATAR_URL", user.getAvatar());
		activity.startActivity(intent);
	}
}
