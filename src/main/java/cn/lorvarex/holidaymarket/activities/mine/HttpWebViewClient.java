/*
 * Makes the web view load every link itself.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HttpWebViewClient extends WebViewClient {
    final AppHttpActivity activity;

    HttpWebViewClient(AppHttpActivity apphttp) {
        activity = apphttp;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning false lets the WebView load the URL in place instead of handing it to another
        // app.
        return false;
    }
}
