/*
 * Keeps links inside the gold rule page's WebView: returning false from this callback lets the
 * view load the URL itself.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoldRuleWebViewClient extends WebViewClient {

	final GoldRuleActivity activity;

	GoldRuleWebViewClient(GoldRuleActivity goldRuleActivity) {
		activity = goldRuleActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

}
