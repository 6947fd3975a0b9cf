/*
 * Shows a single-choice dialog with three gender entries, with activity.sex pre-checked, and hands
 * the choice to GenderChoiceListener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class GenderClickListener implements android.view.View.OnClickListener {
	final UserInfoEditActivity activity;

	GenderClickListener(UserInfoEditActivity useredit) {
		activity = useredit;
	}

	@Override
	public void onClick(View view) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		builder.setTitle("\u8BF7\u9009\u62E9\u6027\u522B");
		String items[] = {
				"\u4FDD\u5BC6", "\u7537", "\u5973"
		};
		// activity.sex must be a valid index into items, from 0 to 2, or -1 for no selection.
		builder.setSingleChoiceItems(items, activity.sex, new GenderChoiceListener(this, items));
		builder.show();
	}
}
