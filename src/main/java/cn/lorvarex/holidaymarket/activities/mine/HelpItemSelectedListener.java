/*
 * Maps the spinner position on the help screen to a feedback type and stores it in the activity's
 * feedbackType.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.AdapterView;

class HelpItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final cn.lorvarex.holidaymarket.activities.mine.AppHelpActivity activity;

    HelpItemSelectedListener(AppHelpActivity apphelp) {
        activity = apphelp;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        // The position indexes the static feedbackTypes array, so the spinner entries must line up
        // with it one to one. A position past its end would throw.
        activity.feedbackType = AppHelpActivity.feedbackTypes[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
