/*
 * Back button for the field editor: it finishes UserInfoModifyActivity without setting a result.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class ModifyBackClickListener implements android.view.View.OnClickListener {
	final UserInfoModifyActivity activity;

	ModifyBackClickListener(UserInfoModifyActivity useredit) {
		activity = useredit;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
