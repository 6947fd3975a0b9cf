/*
 * Keeps the zoom screen's index and count labels in step with the pager. Only page selection is
 * handled, and the scroll callbacks do nothing.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.view.ViewPager;

class BigImageZoomPageListener implements ViewPager.OnPageChangeListener {

	final BigImageZoomActivity activity;

	BigImageZoomPageListener(BigImageZoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pages are zero-based and the label is one-based, and both numbers are padded to two
		// digits. For example, position 4 of 12 images shows "05" and "/12".
		int index = position + 1;
		
		activity.indexText.setText(index>9?index+"":"0"+index);
		activity.countText.setText(activity.imageCount>9?"/"+activity.imageCount:"/0"+activity.imageCount);
	
	}

}
