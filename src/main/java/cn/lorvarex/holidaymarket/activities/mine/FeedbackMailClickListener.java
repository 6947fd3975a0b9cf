/*
 * Opens the device's mail app with a mailto address so the user can send feedback.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FeedbackMailClickListener implements android.view.View.OnClickListener {
	final AppAboutActivity activity;

	FeedbackMailClickListener(AppAboutActivity appabout) {
		activity = appabout;
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse("mailto:service@support.example");
		Intent intent = new Intent("android.intent.action.SENDTO", uri);
		try {
			// Throws ActivityNotFoundException when no installed app handles SENDTO for mailto,
			// and the catch turns that into a no-op.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No email app available; nothing to open.
		}
	}
}
