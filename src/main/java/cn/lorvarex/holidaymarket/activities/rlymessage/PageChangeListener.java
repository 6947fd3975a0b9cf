/*
 * Pager callback of the message tab that only logs the selected page; it changes no fragment
 * state, and scroll and scroll-state events are ignored.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.support.v4.view.ViewPager;

import cn.lorvarex.holidaymarket.util.Logger;

/**
 * Follows the message and comment pages of the message tab.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CCPMessageFragment fragment;

    PageChangeListener(CCPMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based page index, so the first page logs 0.
        Logger.debug("message tab page " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
