/*
 * Back button handler for the recommendation list. It finishes the activity with result code 1 and
 * an empty intent, the same result the hardware back key gives.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {

        final RecommendCommoditiesActivity activity;

        BackClickListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            activity.setResult(1, intent);
            activity.finish();
        }
    }
