/*
 * Click handler that returns the activity's chosen picture paths under the "CHOSEN_PICTURES" extra
 * with result code 3, then finishes.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ChosenPicturesResultListener implements View.OnClickListener {
		final ChoosePictureActivity activity;
		
		ChosenPicturesResultListener(ChoosePictureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The cast requires chosenPictures to be an ArrayList at runtime.
			intent.putStringArrayListExtra("CHOSEN_PICTURES",
			        (ArrayList<String>)activity.chosenPictures);
			activity.setResult(3, intent);
			activity.finish();
		}
	}
