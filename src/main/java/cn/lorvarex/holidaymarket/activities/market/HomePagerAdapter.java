/*
 * Supplies the two home tabs to a ViewPager. Position 0 is the local list fragment and position 1
 * the friends fragment. Both are created once with the adapter and the same instances are handed
 * back on every call. The page count and the titles both come from the titles array, so that array
 * and the switch in getItem must be changed together.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvarex.holidaymarket.activities.BaseFragment;

/**
 * 主页Pager Adapter
 * 
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

	String[] titles = new String[] { "同城", "朋友＋" };
	private HomeListFragmentNew listFragment = new HomeListFragmentNew();
	private HomeListFragmentFriends friendsFragment = new HomeListFragmentFriends();

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int i) {
		// Any position other than 0 or 1 falls through the switch and returns null.
		BaseFragment fragment = null;

		switch (i) {
		case 0:
			fragment = listFragment;
			break;
		case 1:
			fragment = friendsFragment;
			break;
		}

		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return titles.length;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.FragmentPagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// position must lie inside titles, or the array access throws.
		return titles[position];
	}
}
