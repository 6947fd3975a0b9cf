/*
 * Click handler that finishes the big-image activity it belongs to, closing the screen without
 * setting any result.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

        final PublishBigImageActivity activity;

        CloseClickListener(PublishBigImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
