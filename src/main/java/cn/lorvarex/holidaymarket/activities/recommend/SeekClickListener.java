/*
 * Click handler attached to the recommendation screen's search button; its onClick has an empty
 * body, so taps do nothing.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.view.View;

class SeekClickListener implements View.OnClickListener {

        final RecommendCommoditiesActivity activity;

        SeekClickListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            
        }
    }
