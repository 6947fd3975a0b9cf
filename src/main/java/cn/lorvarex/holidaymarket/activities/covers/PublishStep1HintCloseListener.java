/*
 * Closes the hint screen, handing result code 14 with an empty Intent back to the activity that
 * started it for a result.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.content.Intent;
import android.view.View;

class PublishStep1HintCloseListener implements View.OnClickListener {
    final PublishStep1HintActivity activity;
    PublishStep1HintCloseListener(PublishStep1HintActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        activity.setResult(14, mIntent);
        activity.finish();
    }
}
