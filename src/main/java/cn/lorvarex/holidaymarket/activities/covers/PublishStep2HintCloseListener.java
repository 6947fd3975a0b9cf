/*
 * Closes the hint screen, returning result code 1 with an empty Intent to the activity that
 * started it for a result.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.content.Intent;
import android.view.View;

class PublishStep2HintCloseListener implements View.OnClickListener {
    final PublishStep2HintActivity activity;
    PublishStep2HintCloseListener(PublishStep2HintActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        activity.setResult(1, mIntent);
        activity.finish();
    }
}
