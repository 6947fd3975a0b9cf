/*
 * Closes the listing detail screen by finishing SeekDetailActivity when the bound view is clicked.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    CloseClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
