/*
 * Keeps the page counter of AvatarBigImageActivity in step with its ViewPager. Each time a page is
 * selected, it writes the current page number and the total image count into the activity's two
 * text views.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.view.ViewPager;

/**
 * AvatarBigImageActivity PageChangeListener
 * 
 */
class AvatarPageChangeListener implements ViewPager.OnPageChangeListener {

	final AvatarBigImageActivity activity;

	AvatarPageChangeListener(AvatarBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// don't care
	}

	@Override
	public void onPageSelected(int index) {
		// The pager index starts at zero, so it is shifted by one for display: index 2 shows as
		// "3", and the count view then shows "/" followed by imageCount.
		activity.indexText.setText(new StringBuilder().append((index + 1)).toString());
		activity.countText.setText(new StringBuilder("/").append(activity.imageCount).toString());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// don't care
	}

}
