/*
 * Opens the text editor for the nickname and waits for its result.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class NicknameClickListener implements android.view.View.OnClickListener {
	final UserInfoEditActivity activity;

	NicknameClickListener(UserInfoEditActivity useredit) {
		activity = useredit;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, UserInfoModifyActivity.class);
		intent.putExtra("INTENT_KEY_INFO_MODIFY_TITLE", activity.getResources().getString(cn.lorvarex.holidaymarket.R.string.userinfo_nickname));
		String nickname = activity.nameView.getText().toString();
		// The current nickname is passed only when it is not blank.
		if (nickname != null && nickname.trim().length() > 0)
			intent.putExtra("INTENT_KEY_INFO_MODIFY_VALUE", nickname);
		// Request code 2 marks the returned result as the nickname edit, next to 0 for description
		// and 1 for location.
		activity.startActivityForResult(intent, 2);
	}
}
