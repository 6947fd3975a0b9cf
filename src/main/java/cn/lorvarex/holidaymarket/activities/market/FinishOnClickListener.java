/*
 * Closes the AvatarBigImageActivity it was built with by calling finish() on any click.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final AvatarBigImageActivity activity;

    FinishOnClickListener(AvatarBigImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
