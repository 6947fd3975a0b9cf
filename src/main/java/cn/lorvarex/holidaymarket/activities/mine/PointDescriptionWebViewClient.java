/*
 * Keeps link navigation inside the point description WebView.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PointDescriptionWebViewClient extends WebViewClient {
    final PointDescriptionActivity activity;

    PointDescriptionWebViewClient(PointDescriptionActivity pointDescriptionActivity) {
        this.activity = pointDescriptionActivity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }
}
