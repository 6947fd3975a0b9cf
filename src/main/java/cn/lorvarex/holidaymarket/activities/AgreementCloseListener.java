/*
 * Click handler that closes the agreement activity it holds.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AppAgreementActivity activity;

    AgreementCloseListener(AppAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The WebView may be null, so a page still loading is stopped only when the view exists.
        if (activity.webView != null) {
            activity.webView.stopLoading();
        }
        activity.finish();
    }
}
