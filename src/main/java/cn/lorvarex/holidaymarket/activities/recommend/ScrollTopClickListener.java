/*
 * Handler for the stick-to-top button; it jumps the inner list back to its first row by selecting
 * position 0.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {

        final RecommendCommoditiesActivity activity;

        ScrollTopClickListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.listView.setSelection(0);
        }
    }
