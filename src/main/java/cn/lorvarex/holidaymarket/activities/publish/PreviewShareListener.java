/*
 * Shares the previewed commodity, together with the current user's id, when one is present, then
 * deletes the publish draft. The draft is deleted even when nothing was shared, and the activity
 * stays open.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class PreviewShareListener implements View.OnClickListener {
	final PublishPreviewActivity activity;

	PreviewShareListener(PublishPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.commodity != null) {
			ShareHelper.shareCommodity(activity, activity.commodity,
					UserProfile.loadUserId(activity));
		}
		PublishDataController.getInstance().deleteDraft(
				activity.getApplicationContext());

	}
}
