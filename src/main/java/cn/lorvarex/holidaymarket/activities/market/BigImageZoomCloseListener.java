/*
 * Click handler that finishes the zoom activity it was built with, whichever view was tapped.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

class BigImageZoomCloseListener implements View.OnClickListener {

	final BigImageZoomActivity activity;

	BigImageZoomCloseListener(BigImageZoomActivity avatarbigimageactivity) {
		super();
		activity = avatarbigimageactivity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	}

}
