/*
 * Closes the preview after a publish without sharing. It ends the success-page analytics session,
 * records a share event with a fixed label, deletes the draft, and finishes with result code 99
 * and a close extra.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.EventTracker;

class PreviewDoneListener implements View.OnClickListener {
	final PublishPreviewActivity activity;

	PreviewDoneListener(PublishPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onPageEnd("PublishSuccessPage");
		EventTracker.trackPublishCommodityShare(
				activity.getApplicationContext(), "未分享");
		PublishDataController.getInstance().deleteDraft(
				activity.getApplicationContext());
		Intent intent = new Intent();
		intent.putExtra("close", "close");
		// Result code 99 equals the request code the publish form used when it opened the preview.
		activity.setResult(99, intent);
		activity.finish();

	}
}
