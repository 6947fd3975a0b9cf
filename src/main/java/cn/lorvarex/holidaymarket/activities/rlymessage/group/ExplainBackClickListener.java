/*
 * Click handler that finishes the explain screen without calling setResult, so the caller gets
 * RESULT_CANCELED and no text.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;

/**
 * Leaves the explanation screen without changing the explanation.
 */
class ExplainBackClickListener implements View.OnClickListener {
    final ChatReportExplainActivity activity;

    ExplainBackClickListener(ChatReportExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
