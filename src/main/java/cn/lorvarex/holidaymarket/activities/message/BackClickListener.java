/*
 * Back button handler that only closes the owning MessageActivity, without setting a result.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageActivity activity;
    BackClickListener(MessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
