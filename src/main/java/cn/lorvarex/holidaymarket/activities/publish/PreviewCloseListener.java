/*
 * Finishes the publish preview activity on click; no result or draft change is made here.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {

	final PublishPreviewActivity activity;

	PreviewCloseListener(PublishPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
