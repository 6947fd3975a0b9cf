/*
 * Close button handler for ValidateInfoActivity; like the back handler, a click only calls
 * finish() on the held activity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

class ValidateInfoCloseListener implements View.OnClickListener {

    final ValidateInfoActivity activity;

    ValidateInfoCloseListener(ValidateInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
