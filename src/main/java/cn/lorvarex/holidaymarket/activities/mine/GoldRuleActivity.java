/*
 * Loads the address from the launching intent's INTENT_KEY_POINT_DESCRIPTION extra into a WebView
 * with JavaScript on and caching off, and wires a back button to GoldRuleCloseListener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

/**
 * 金币规则页，会加载传入地址的介绍网页.
 */
public class GoldRuleActivity extends BaseActivity {
	public GoldRuleActivity(){
		super(false, R.id.rl_goldrule_bg, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gold_rule);
		
		Intent intent = getIntent();
		// This is null when the launching intent has no such extra, and no default address is
		// supplied.
		String url = intent.getStringExtra("INTENT_KEY_POINT_DESCRIPTION");
		
		Button btnClose = (Button)findViewById(R.id.btn_goldrule_back);
		btnClose.setOnClickListener(new GoldRuleCloseListener(this));
		
		WebView wvRule = (WebView)findViewById(R.id.wv_goldrule_content);
		// Unlike the agreement screen, scripts in the loaded page run here.
		wvRule.getSettings().setJavaScriptEnabled(true);
		wvRule.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvRule.setWebViewClient(new GoldRuleWebViewClient(this));
		wvRule.loadUrl(url);
	}
}
