/*
 * Shows a fixed agreement page in the shared webview layout. onCreate sets the title from a string
 * resource, turns off WebView caching, attaches HttpWebViewClient, loads the page and wires the
 * close button.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

/*********************************************
 * 用户协议界面.
 * 因为协议文本较长，本界面使用webview来加载协议网页.
 *********************************************/
public class AppHttpActivity extends BaseActivity {
	WebView webView;

	public AppHttpActivity(){
		super(false, R.id.rl_webview_bg, "UserAgreementPage");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview);
		
		TextView tvTitle = (TextView)findViewById(R.id.tv_webview_title);
		tvTitle.setText(this.getResources().getString(R.string.mine_setting_http));

		//设置webview，不使用缓存
		webView = (WebView) findViewById(R.id.wv_webview_content);
		// Every visit fetches the page from the network instead of the WebView cache, so edits to
		// the page appear the next time it is opened.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Once a client is set, links clicked inside the page open in this WebView rather than in
		// an outside browser, unless the client overrides that.
		webView.setWebViewClient(new HttpWebViewClient(this));
		webView.loadUrl("http://app.shop.example/event/duty/protocol.html");
		
		Button btnBackMine = (Button)findViewById(R.id.btn_webview_close);
		btnBackMine.setOnClickListener(new HttpBackClickListener(this));
	}
}
