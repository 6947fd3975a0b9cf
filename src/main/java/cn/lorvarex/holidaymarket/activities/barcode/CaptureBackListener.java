/*
 * Click listener for the scanner's back button that finishes the activity it was given.
 */
package cn.lorvarex.holidaymarket.activities.barcode;

import android.view.View;

/**
 * Closes the scanner.
 */
class CaptureBackListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureBackListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
