/*
 * Click handler that delegates to SeekDetailActivity.showEditDialog.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    RefreshClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEditDialog();
    }
}
