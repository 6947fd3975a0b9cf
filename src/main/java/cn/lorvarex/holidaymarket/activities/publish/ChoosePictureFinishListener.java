/*
 * Click handler that only finishes the ChoosePictureActivity and sets no result of its own.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class ChoosePictureFinishListener implements View.OnClickListener {

		final ChoosePictureActivity activity;
		
		ChoosePictureFinishListener(ChoosePictureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
