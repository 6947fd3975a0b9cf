/*
 * Scrolls the home fragment's list view back to its first row when clicked, by setting the
 * selection to position 0.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

/**
 * HomeListFragmentNew ScrollToTopClickListener
 * 
 */
class ScrollToTopClickListener2 implements View.OnClickListener {

	final HomeListFragmentNew fragment;

	ScrollToTopClickListener2(HomeListFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listView.setSelection(0);
	}
}
