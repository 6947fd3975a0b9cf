/*
 * Main-thread handler that, on message 0x1 from the picture loading task, dismisses the loading
 * dialog and refreshes the picture grid from the activity's shared fields.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.Handler;
import android.os.Message;

import org.apache.commons.lang.StringUtils;

class ChoosePictureHandler extends Handler {

	final ChoosePictureActivity activity;

	ChoosePictureHandler(ChoosePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x1:
			activity.loadingDialog.dismiss();
			// With a folder name set, the grid gets a new adapter over that folder's list from
			// folderPictureMap; otherwise the existing adapter is only notified.
			if (!StringUtils.isBlank(activity.currentSortName)) {
				activity.resourcePictures = activity.folderPictureMap
						.get(activity.currentSortName);
				activity.resourcePictureAdapter = new PictureGridAdapter(
						activity, activity.resourcePictures,
				        activity.resourcePictureGrid, activity.maxCount);
				activity.resourcePictureAdapter
						.setChosenPictures(activity.chosenPictures);
				activity.resourcePictureGrid.setAdapter(activity.resourcePictureAdapter);
			} else {
				activity.resourcePictureAdapter.notifyDataSetChanged();
			}
			// Passing the chosen list again makes the adapter mark already chosen pictures and
			// redraw.
			if (activity.chosenPictures != null) {
				activity.resourcePictureAdapter
						.setChosenPictures(activity.chosenPictures);
			}
			break;
		default:
			break;
		}
	}
}
