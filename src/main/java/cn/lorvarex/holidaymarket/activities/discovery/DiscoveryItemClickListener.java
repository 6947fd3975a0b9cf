/*
 * Handles a tap on a discovery list row. It first records a tracking event for the subject's id.
 * It then opens WebViewActivity with the subject's picture, content URL, title, summary and
 * sharable flag passed as intent extras.
 */
package cn.lorvarex.holidaymarket.activities.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.WebViewActivity;
import cn.lorvarex.holidaymarket.model.Subject;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.Logger;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoveryActivity activity;

    DiscoveryItemClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tracking reads the adapter directly and is skipped when it returns no item,
        // before the null-checked lookup below.
        Subject clickedSubject = (Subject) activity.adapter.getItem(position);
        if (clickedSubject != null) {
            EventTracker.trackOfficialActivity(activity.getApplicationContext(), clickedSubject.getId());
        }
        // Looks the row up a second time, through the ListView's own adapter. With no header views
        // this is the same SubjectListAdapter, so both lookups return the same subject.
        final Subject subjectInfo = (Subject) activity.subjectList.getAdapter().getItem(position);
        Logger.log("DiscoveryActivity item clikc info == null:" + (subjectInfo == null));
        if (subjectInfo != null) {
            // These string keys and values are all that is passed to WebViewActivity. The type
            // extra is the fixed value "ActivityDetailPage" for every row.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("INTENT_KEY_WEBVIEW_PICTURE", subjectInfo.getPictureSquareUrl());
            intent.putExtra("INTENT_KEY_WEBVIEW_TYPE", "ActivityDetailPage");
            intent.putExtra("INTENT_KEY_WEBVIEW_URL", subjectInfo.getContentUrl());
            intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", subjectInfo.getTitle());
            intent.putExtra("INTENT_KEY_WEBVIEW_SUMMARY", subjectInfo.getSummary());
            intent.putExtra("INTENT_KEY_WEBVIEW_SHARABLE", subjectInfo.isSharable());
            activity.startActivity(intent);
        }
    }
}
