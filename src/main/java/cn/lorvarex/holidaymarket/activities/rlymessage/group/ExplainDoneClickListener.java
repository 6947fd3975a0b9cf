/*
 * Done handler that packs the input text, possibly empty, into a result Intent under
 * INTENT_KEY_REPORT_CHAT_EXPLAIN and closes the screen.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the written explanation to the report screen.
 */
class ExplainDoneClickListener implements View.OnClickListener {
    final ChatReportExplainActivity activity;

    ExplainDoneClickListener(ChatReportExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("INTENT_KEY_REPORT_CHAT_EXPLAIN", activity.explainInput.getText().toString());
        // setResult must come before finish so the result reaches the caller's onActivityResult.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
