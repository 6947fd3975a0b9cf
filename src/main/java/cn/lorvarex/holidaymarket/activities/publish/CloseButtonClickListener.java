/*
 * Click handler that finishes the TakeVideoActivity without setting any result.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

		final TakeVideoActivity activity;

		CloseButtonClickListener(TakeVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}
