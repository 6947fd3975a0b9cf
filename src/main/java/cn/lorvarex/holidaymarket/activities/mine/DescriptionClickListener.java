/*
 * Opens the text editor for the user's description and waits for its result.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class DescriptionClickListener implements android.view.View.OnClickListener {
	final UserInfoEditActivity activity;

	DescriptionClickListener(UserInfoEditActivity useredit) {
		activity = useredit;
	}

	@Override
	public void onClick(View view) {
		String desc = activity.descriptionView.getText().toString();
		Intent intent = new Intent(activity, UserInfoModifyActivity.class);
		intent.putExtra("INTENT_KEY_INFO_MODIFY_TITLE", activity.getResources().getString(cn.lorvarex.holidaymarket.R.string.userinfo_description));
		// The current text is passed as the starting value only when it is not blank, so
		// whitespace-only text opens an empty editor.
		if (desc != null && desc.trim().length() > 0)
			intent.putExtra("INTENT_KEY_INFO_MODIFY_VALUE", desc);
		// Request code 0 marks the returned result as the description edit.
		activity.startActivityForResult(intent, 0);
	}
}
