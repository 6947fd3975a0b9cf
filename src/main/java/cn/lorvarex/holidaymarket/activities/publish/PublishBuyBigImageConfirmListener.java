/*
 * Confirm button on the big-image screen: it returns the page being viewed to the caller and
 * closes.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class PublishBuyBigImageConfirmListener implements View.OnClickListener {
    final PublishBuyBigImageActivity activity;

    PublishBuyBigImageConfirmListener(PublishBuyBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = activity.getIntent();
        // total is the 0-based index of the shown page, set by PublishBuyBigImagePageListener; the
        // launching intent is reused, so its original extras go back too.
        intent.putExtra("PUBLISH_BIGPICTURE_POSITION", activity.total);
        activity.setResult(9, intent);
        activity.finish();
    }
}
