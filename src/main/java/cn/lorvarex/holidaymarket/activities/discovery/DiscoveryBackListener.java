/*
 * Closes the discovery screen when its back button is clicked, by finishing the activity it was
 * built with.
 */
package cn.lorvarex.holidaymarket.activities.discovery;

import android.view.View;

class DiscoveryBackListener implements View.OnClickListener {

    final DiscoveryActivity activity;

    DiscoveryBackListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
