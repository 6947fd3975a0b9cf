/*
 * Back button handler for ValidateInfoActivity; a click calls finish(), so the caller gets
 * RESULT_CANCELED unless a result was set earlier.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 *  返回
 */
class ValidateInfoBackListener implements View.OnClickListener {

    final ValidateInfoActivity activity;

    ValidateInfoBackListener(ValidateInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
