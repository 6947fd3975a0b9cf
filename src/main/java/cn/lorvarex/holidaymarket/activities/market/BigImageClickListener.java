/*
 * Click handler for one page, built with that page's position. On a tap it forwards the view and
 * that position to the adapter's current image listener.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

class BigImageClickListener implements View.OnClickListener {
	final BigImagePagerAdapter owner;
	private final int position;

	BigImageClickListener(BigImagePagerAdapter bigimagepageradapter, int i) {
		super();

		owner = bigimagepageradapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// The listener is read at click time, so one set after the page was built still gets the
		// tap. When none is set, the tap is dropped.
		if (owner.clickListener != null) {
			owner.clickListener.onImageClick(view, position);
		}
		
	}
}
