/*
 * Keeps the big-image screen's page counter and its stored index in step with the pager.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.support.v4.view.ViewPager;

class PublishBuyBigImagePageListener implements ViewPager.OnPageChangeListener {
    final PublishBuyBigImageActivity activity;

    PublishBuyBigImagePageListener(PublishBuyBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based but total stays 0-based: selecting position 2 with count 5 shows
        // "3" and "/5" and stores 2 for the confirm listener.
        activity.numberText.setText(String.valueOf(position + 1));
        activity.totalText.setText("/" + activity.count);
        activity.total = position;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

}
