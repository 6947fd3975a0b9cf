/*
 * Click handler that toggles a folder list fragment over the picture container, using the
 * activity's loading flag to record whether that list is showing.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.FragmentTransaction;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

class ChoosePictureFolderToggleListener implements View.OnClickListener {
	
	final ChoosePictureActivity activity;
	
	ChoosePictureFolderToggleListener(ChoosePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While the flag is set the folder fragment is on top, so popping the back stack closes
		// it.
		if (activity.loading) {
			activity.getFragmentManager().popBackStack();
		} else {
			FragmentTransaction transaction = activity.getFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.rl_resource_pictures_container,
					new ResourceGroupsFragment(activity.buildFolderList(
							activity.folderPictureMap)));
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The back stack entry is what lets the pop branch remove this fragment again.
			transaction.addToBackStack(null);
			transaction.commit();
		}
		// Each click flips the flag after either branch.
		activity.loading = !activity.loading;
	}
}
