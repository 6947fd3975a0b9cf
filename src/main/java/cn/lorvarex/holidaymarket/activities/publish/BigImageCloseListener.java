/*
 * Click handler that closes the big-image screen by finishing the activity stored in the pager
 * adapter it was created with.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class BigImageCloseListener implements View.OnClickListener {

        final BigImagePagerAdapter pagerAdapter;

        BigImageCloseListener(BigImagePagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
        }

        @Override
        public void onClick(View v) {
            pagerAdapter.activity.finish();
        }
    }
