/*
 * Back button for the web page screen: it stops any page load, then finishes the activity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class HttpBackClickListener
        implements android.view.View.OnClickListener {
    final AppHttpActivity activity;

    HttpBackClickListener(AppHttpActivity apphttp) {
        activity = apphttp;
    }

    @Override
    public void onClick(View view) {
        // Guards against a webView that has not been created yet.
        if (activity.webView != null)
            activity.webView.stopLoading();
        activity.finish();
    }
}
