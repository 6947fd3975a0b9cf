/*
 * Handles the back button by finishing PointDescriptionActivity, which returns to the screen that
 * started it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class PointDescriptionBackListener implements View.OnClickListener {
    final PointDescriptionActivity activity;

    PointDescriptionBackListener(PointDescriptionActivity pointDescriptionActivity) {
        this.activity = pointDescriptionActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

    }
}
