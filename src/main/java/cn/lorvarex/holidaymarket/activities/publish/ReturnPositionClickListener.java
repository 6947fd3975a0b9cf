/*
 * Closes the big-image viewer and reports the page being viewed back to the caller under
 * PUBLISH_BIGPICTURE_POSITION, with result code 9.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class ReturnPositionClickListener implements View.OnClickListener {

        final PublishBigImageActivity activity;

        ReturnPositionClickListener(PublishBigImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The launching intent is reused as the result data, so its original extras travel
            // back too.
            Intent intent = activity.getIntent();
            intent.putExtra("PUBLISH_BIGPICTURE_POSITION", activity.position);
            activity.setResult(9, intent);
            activity.finish();
        }
    }
