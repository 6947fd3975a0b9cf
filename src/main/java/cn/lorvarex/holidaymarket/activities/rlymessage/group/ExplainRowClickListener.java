/*
 * Opens the explanation editor from the report screen, passing in the current explanation. It is
 * started for a result, so the edited text comes back to ChatReportActivity under REQUEST_EXPLAIN.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;

/**
 * The explanation row of the report screen: edits the explanation on its own screen.
 */
class ExplainRowClickListener implements View.OnClickListener {
    final ChatReportActivity activity;

    ExplainRowClickListener(ChatReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatReportExplainActivity.class);
        // Passes the current text so the editor opens with what was already written, not an empty
        // field.
        intent.putExtra("INTENT_KEY_REPORT_CHAT_EXPLAIN", activity.reportExplain);
        activity.startActivityForResult(intent, ChatReportActivity.REQUEST_EXPLAIN);
    }
}
