/*
 * Scrolls the holiday market goods list back to its first item when the top button is tapped,
 * using the activity's shared listView.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.view.View;

class BackToTopClickListener implements android.view.View.OnClickListener {

    final HolidayMarketActivity activity;

    BackToTopClickListener(HolidayMarketActivity holidayMarketActivity) {
        activity = holidayMarketActivity;
    }

    @Override
    public void onClick(View view) {
        activity.listView.setSelection(0);
    }
}
