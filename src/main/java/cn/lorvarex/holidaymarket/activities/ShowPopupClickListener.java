/*
 * Shows reportMenu as a drop-down under the clicked view, but only once the listing's publisher
 * has been loaded.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    ShowPopupClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.publisher != null) {
            activity.reportMenu.showAsDropDown(v);
        }
    }
}
