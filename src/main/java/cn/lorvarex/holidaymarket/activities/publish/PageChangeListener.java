/*
 * Keeps the big-image activity's page counter and stored position in step with the pager as the
 * user changes page; the scrolling callbacks do nothing.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

        final PublishBigImageActivity activity;

        PageChangeListener(PublishBigImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            // Pages are zero-based but shown one-based; e.g. position 2 of 5 pages reads "3" and
            // "/5".
            activity.currentNumberText.setText(new StringBuilder(String.valueOf((selectedPosition + 1))).toString());
            activity.totalNumberText.setText("/" + activity.totalCount);
            activity.position = selectedPosition;
        }

        @Override
        public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
