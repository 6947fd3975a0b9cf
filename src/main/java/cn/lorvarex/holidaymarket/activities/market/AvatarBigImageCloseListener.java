/*
 * Closes the avatar screen on a tap on any pager image. The listener ignores the view and position
 * it is given and finishes the activity it was built with.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

class AvatarBigImageCloseListener implements BigImagePagerAdapter.OnImageClickListener {

	final AvatarBigImageActivity activity;

	AvatarBigImageCloseListener(AvatarBigImageActivity avatarbigimageactivity) {
		super();
		activity = avatarbigimageactivity;
	}

	@Override
	public void onImageClick(View view, int position) {
		
		activity.finish();
	}

}
