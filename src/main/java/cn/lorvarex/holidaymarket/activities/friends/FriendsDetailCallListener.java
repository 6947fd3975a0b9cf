/*
 * On click, asks in an alert dialog whether to dial the friend's phone. OK is handled by
 * CallDialogConfirmListener and Cancel only dismisses; a contact event is then logged.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

class FriendsDetailCallListener implements View.OnClickListener {

	final FriendsDetailActivity activity;

	FriendsDetailCallListener(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {

		// phone is read at click time, so the message shows the activity's current value.
		String message = "是否拨打" + activity.phone;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("拨号");
		builder.setMessage(message);
		builder.setNeutralButton(R.string.button_ok,
		    new CallDialogConfirmListener(this));
		builder.setNegativeButton(R.string.cancel,
		    new CallDialogCancelListener2(this))
		    .show();
		// 好友资料电话
		EventTracker.trackSocialContact(
		    activity.getApplicationContext(),
		    "朋友资料电话");
	}
}
