/*
 * Closes the holiday market screen by finishing its activity when the back button is tapped.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HolidayMarketActivity activity;

    BackClickListener(HolidayMarketActivity holidayMarketActivity) {
        activity = holidayMarketActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
