/*
 * WebView client for the agreement activity that lets the WebView load every link itself.
 */
package cn.lorvarex.holidaymarket.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppAgreementWebViewClient extends WebViewClient {
    final AppAgreementActivity activity;

    AppAgreementWebViewClient(AppAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
