/*
 * Click handler that checks how many pictures the activity has chosen against its maxCount before
 * calling applyBackgroundViewStyle.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;
import android.widget.Toast;

class ChoosePictureConfirmListener implements View.OnClickListener {

		final ChoosePictureActivity activity;

		ChoosePictureConfirmListener(ChoosePictureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only a count strictly below the limit proceeds: with maxCount 5 and five pictures
			// chosen, the toast is shown instead.
			if (activity.chosenPictures.size() < activity.maxCount) {
				activity.applyBackgroundViewStyle();
			} else {
				Toast.makeText(activity, "\u6700\u591a\u9009\u62e9\u4e94\u5f20\u7167\u7247",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
