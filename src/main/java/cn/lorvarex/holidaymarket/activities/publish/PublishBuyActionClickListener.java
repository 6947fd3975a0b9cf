/*
 * Click listener that hands the tap to the activity's confirmExit, so exit handling stays in
 * PublishBuyActivity.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class PublishBuyActionClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;

    PublishBuyActionClickListener(PublishBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
