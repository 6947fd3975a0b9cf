/*
 * Handles the friend detail action sheet. Validate opens the validation screen with the friend's
 * id, report prepares shared report data and opens the report screen, and settings opens friend
 * settings for a result; cancel and block do nothing.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;

class FriendsDetailMenuListener implements ActionSheet.ActionListener {

	final FriendsDetailActivity activity;

	FriendsDetailMenuListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel() {
	}

	@Override public void onValidate() {
		Intent intentconmunication = new Intent(activity,
		    ValidateInfoActivity.class);
		intentconmunication.putExtra("morketID_phonenumber", activity.holidayId);
		activity.startActivity(intentconmunication);
	}

	// 投诉、举报
	@Override public void onReport() {
		final LocalDataManager ldm = LocalDataManager
		    .getInstance(activity.getApplicationContext());
		// The store is reset before the target and type are set, so values from an earlier report
		// cannot carry into this one; type "4" is passed as it is.
		ldm.resetStore();
		ldm.setTargetUserId(activity.holidayId);
		ldm.setType("4");
		Intent intent = new Intent(activity, ChatReportActivity.class);
		activity.startActivity(intent);
	}

	@Override public void onSettings() {
		Intent intent = new Intent(activity, FriendsSettingActivity.class);
		intent.putExtra("holidayID", activity.holidayId);
		intent.putExtra("INTENT_PUTEXTRA_FRIENDNAME", activity.name);
		activity.startActivityForResult(intent, 0);
	}

	@Override public void onBlock() {
	}
}
