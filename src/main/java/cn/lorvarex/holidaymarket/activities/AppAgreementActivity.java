/*
 * Shows the app agreement page in a WebView inside the shared webview layout: the title comes from
 * a string resource, the page is fetched with caching off, the close button gets its own listener
 * and the share button is hidden. It passes false to the base constructor, so it never joins the
 * event bus.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

public class AppAgreementActivity extends BaseActivity {
	WebView webView;

	public AppAgreementActivity() {
		super(false, R.id.rl_webview_bg, "AgreementPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		((TextView)findViewById(R.id.tv_webview_title)).setText(getResources().getString(R.string.agreement));

		webView = (WebView)findViewById(R.id.wv_webview_content);
		
		// Caching is off so each visit fetches the page from the server instead of reusing a
		// stored copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webView.setWebViewClient(new AppAgreementWebViewClient(this));
		webView.loadUrl("http://www.market.example/event/duty/protocol.html");
		
		Button btnClose = (Button)findViewById(R.id.btn_webview_close);
		btnClose.setOnClickListener(new AgreementCloseListener(this));
		
		Button btnShare = (Button)findViewById(R.id.btn_share_title);
		btnShare.setVisibility(View.GONE);
	}
}
