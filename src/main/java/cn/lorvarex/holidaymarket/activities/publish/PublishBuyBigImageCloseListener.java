/*
 * Closes the big-image screen without calling setResult, so the caller gets the default cancelled
 * result and no position.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class PublishBuyBigImageCloseListener implements View.OnClickListener {
    final PublishBuyBigImageActivity activity;

    PublishBuyBigImageCloseListener(PublishBuyBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
