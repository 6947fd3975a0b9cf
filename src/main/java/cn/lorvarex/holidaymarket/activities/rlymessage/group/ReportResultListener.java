/*
 * Click listener that hands the chosen report message ids back to the calling screen. It puts the
 * activity's pendingReportIds list under the "INTENT_KEY_REPORT_CHAT_HISTORY" extra, sets
 * RESULT_OK and finishes.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReportResultListener implements View.OnClickListener {
  ReportResultListener(final GroupChatActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent();
    intent.putStringArrayListExtra("INTENT_KEY_REPORT_CHAT_HISTORY", activity.pendingReportIds);
    // setResult has to run before finish(), or the result does not reach the calling activity.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  final GroupChatActivity activity;
}
