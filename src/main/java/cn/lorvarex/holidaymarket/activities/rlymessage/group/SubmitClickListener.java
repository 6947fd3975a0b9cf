/*
 * Gathers the report from ChatReportActivity: the checked radio button's tag as the reason, the
 * explanation, and the picked message ids joined with commas. It writes these into
 * LocalDataManager, shows the progress dialog and then starts the upload.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.view.View;
import android.widget.RadioButton;

import cn.lorvarex.holidaymarket.controller.LocalDataManager;

import org.apache.commons.lang.StringUtils;

/**
 * Sends the report: the chosen reason (the radio button's tag), the explanation and the picked
 * messages go into the report store, which is uploaded.
 */
class SubmitClickListener implements View.OnClickListener {
    final ChatReportActivity activity;

    SubmitClickListener(ChatReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checked button's id is resolved to the view itself so its tag can be read.
        RadioButton button = (RadioButton) activity.findViewById(activity.reportRadioGroup
                .getCheckedRadioButtonId());
        LocalDataManager localData = LocalDataManager.getInstance(activity.getApplicationContext());
        // The tag string, not the button's visible label, is saved as the reason.
        localData.setReason((String) button.getTag());
        localData.setDescription(activity.reportExplain);
        if (activity.chatHistory != null && !activity.chatHistory.isEmpty()) {
            // The ids are joined with commas, e.g. [m1, m2, m3] becomes "m1,m2,m3". When no
            // messages were picked, the stored message ids are left as they were.
            localData.setMsgId(StringUtils.join(activity.chatHistory, ","));
        }
        // Shown before uploadData so the dialog is already up while the upload runs.
        activity.showProgressDialog();
        localData.uploadData();
    }
}
