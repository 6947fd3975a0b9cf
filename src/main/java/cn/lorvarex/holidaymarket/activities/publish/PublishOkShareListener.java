/*
 * Shares the published commodity from the success screen, then deletes the matching draft. A
 * commStatus of "2" deletes from the draft manager; any other value, null included, deletes from
 * the publish data controller, because the constant-first equals accepts null.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class PublishOkShareListener implements View.OnClickListener {
	final PublishOKActivity activity;

	PublishOkShareListener(PublishOKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shares only when a commodity is present, but the draft of its type is deleted either way.
		if (activity.draftCommodity != null) {
			ShareHelper.shareCommodity(activity, activity.draftCommodity,
					UserProfile.loadUserId(activity));
		}

		("2".equals(activity.commStatus) ? PublishDraftManager.getInstance()
				: PublishDataController.getInstance()).deleteDraft(activity.getApplicationContext());
	}
}
