/*
 * Loads the URL passed in the "INTENT_KEY_POINT_DESCRIPTION" extra into a WebView with JavaScript
 * on and the cache bypassed, beside a back button; the back button and the WebViewClient are both
 * built with this activity.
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
 * app H5页面
 */
public class PointDescriptionActivity extends BaseActivity {
    public PointDescriptionActivity() {
        super(false, R.id.rl_pointdescription_bg, "GoldHelpPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_description);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("INTENT_KEY_POINT_DESCRIPTION");
        Button backButton = (Button) findViewById(R.id.btn_pointdescription_back);
        backButton.setOnClickListener(new PointDescriptionBackListener(this));

        WebView webView = (WebView) findViewById(R.id.wv_pointdescription_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached copies, so
        // changes to the page show on the next opening.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PointDescriptionWebViewClient(this));
        webView.loadUrl(stringExtra);
    }
}
