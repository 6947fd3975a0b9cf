/*
 * Closes the publish-success screen: it sets result code 98 with a close extra, ends the
 * success-page analytics session, records a share event with a fixed label, deletes the draft,
 * then finishes.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.EventTracker;

class PublishOkCloseListener implements View.OnClickListener {
	final PublishOKActivity activity;

	PublishOkCloseListener(PublishOKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("close", "close");
		activity.setResult(98, intent);
		MobclickAgent.onPageEnd("PublishSuccessPage");
		EventTracker.trackPublishCommodityShare(
				activity.getApplicationContext(), "未分享");
		// commStatus picks which store holds the draft: "1" means the publish data controller and
		// "2" the draft manager, and any other value deletes nothing. It must be non-null here.
		if (activity.commStatus.equals("1")) {
			PublishDataController.getInstance().deleteDraft(
					activity.getApplicationContext());
		} else if (activity.commStatus.equals("2")) {
			PublishDraftManager.getInstance().deleteDraft(activity.getApplicationContext());
		}
		activity.finish();

	}
}
