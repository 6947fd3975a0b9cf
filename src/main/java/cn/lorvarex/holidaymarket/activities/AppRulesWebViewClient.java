/*
 * Keeps link navigation inside the rules page's WebView: returning false from
 * shouldOverrideUrlLoading lets the WebView load each URL itself instead of handing it to another
 * app.
 */
package cn.lorvarex.holidaymarket.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppRulesWebViewClient extends WebViewClient {

    final AppRulesActivity activity;

    AppRulesWebViewClient(AppRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
