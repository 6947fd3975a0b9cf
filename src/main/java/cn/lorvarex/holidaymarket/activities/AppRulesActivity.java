/*
 * Shows the rules page in the shared webview layout, in the same way as the agreement screen but
 * with its own title, address and close listener, and with the share button hidden. Passing false
 * to the base constructor keeps it off the event bus.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

public class AppRulesActivity extends BaseActivity {
	WebView webView;

	public AppRulesActivity() {
		// The id names the background view that BaseActivity styles after each setContentView, and
		// the string is the page name sent to analytics.
		super(false, R.id.rl_webview_bg, "CodeOfConductPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		((TextView)findViewById(R.id.tv_webview_title)).setText(getResources().getString(R.string.rules));

		webView = (WebView)findViewById(R.id.wv_webview_content);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webView.setWebViewClient(new AppRulesWebViewClient(this));
		webView.loadUrl("http://www.market.example/event/duty/rules.html");

		Button btnClose = (Button)findViewById(R.id.btn_webview_close);
		btnClose.setOnClickListener(new AppRulesBackClickListener(this));
		
		Button btnShare = (Button)findViewById(R.id.btn_share_title);
		btnShare.setVisibility(View.GONE);
	}
}
