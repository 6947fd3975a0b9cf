/*
 * Closes the publish preview screen on click by finishing the activity, with no result set.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {

	final PublishPreviewActivity activity;

	PreviewBackListener(PublishPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
