/*
 * Loads the address from the "url" intent extra into a WebView with JavaScript enabled and caching
 * off; the back button and page loading are handled by ShopBackClickListener and
 * ShopWebViewClient, each given this activity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class MineShopActivity extends BaseActivity {

	public MineShopActivity() {
		super(false, R.id.rl_shop_bg, "");
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_mine);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		intent.getStringExtra("id");

		Button btn_back = (Button) findViewById(R.id.btn_shop_back);
		btn_back.setOnClickListener(new ShopBackClickListener(this));

		WebView wv_content = (WebView) findViewById(R.id.wv_shop_content);
		wv_content.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
		// responses.
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_content.setWebViewClient(new ShopWebViewClient(this));
		wv_content.loadUrl(url);
	}
}
