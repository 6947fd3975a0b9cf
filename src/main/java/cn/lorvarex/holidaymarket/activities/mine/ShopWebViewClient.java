/*
 * Keeps link navigation inside the shop WebView: returning false lets the WebView load each URL
 * itself.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShopWebViewClient extends WebViewClient {
    final MineShopActivity activity;

    ShopWebViewClient(MineShopActivity mineShopActivity) {
        this.activity = mineShopActivity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }
}
