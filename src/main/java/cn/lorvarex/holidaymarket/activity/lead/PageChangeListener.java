/*
 * Forwards page selections from the guide's ViewPager to GuideActivity so the indicator dot
 * follows the page.
 */
package cn.lorvarex.holidaymarket.activity.lead;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    PageChangeListener(GuideActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPageSelected(int index) {
        activity.selectIndicator(index);
        // Index 2 is the third and last page built in GuideActivity, so reaching it marks the
        // first run done through AppPreferences even without pressing the enter button.
        if (index == 2) {
            activity.commodityManager.markFirstRunDone();
        }
    }
}
