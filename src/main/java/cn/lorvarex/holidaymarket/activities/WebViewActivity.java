/*
 * Shows a web page whose URL, title, picture, summary and button flags come from the starting
 * intent, with a close button and an optional share button. The page loads with JavaScript on,
 * caching off and a client built with this activity. The back key walks back through the page
 * history before leaving the screen.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

import org.apache.commons.lang.StringUtils;

public class WebViewActivity extends BaseActivity {

    String url;

    String picture;

    String summary;

    String title;

    WebView webView;

    private boolean sharable = true;

    private boolean crossBack = true;

    public WebViewActivity() {
        super(false, R.id.rl_webview_bg, "ActivityPage");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();

        // Without an intent no page loads, webView stays null and the fields keep their defaults.
        if (intent != null) {
            String pageName = intent.getStringExtra("INTENT_KEY_WEBVIEW_PICTURE");
            if (!StringUtils.isBlank(pageName)) {
                setPageName(pageName);
            }
            picture = intent.getStringExtra("INTENT_KEY_WEBVIEW_PICTURE");
            url = intent.getStringExtra("INTENT_KEY_WEBVIEW_URL");
            title = intent.getStringExtra("INTENT_KEY_WEBVIEW_TITLE");
            summary = intent.getStringExtra("INTENT_KEY_WEBVIEW_SUMMARY");
            // Sharing defaults to true when the extra is missing, while the close-style back
            // button defaults to false.
            sharable = intent.getBooleanExtra("INTENT_KEY_WEBVIEW_SHARABLE", true);
            crossBack = intent.getBooleanExtra("INTENT_KEY_WEBVIEW_CROSS_BACK", false);

            ((TextView) findViewById(R.id.tv_webview_title)).setText(title);

            webView = (WebView) findViewById(R.id.wv_webview_content);
            webView.getSettings().setJavaScriptEnabled(true);
            // 设置不缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewJsInjectClient(this));
            webView.loadUrl(url);
        }

        Button closeButton = (Button) findViewById(R.id.btn_webview_close);
        // When crossBack is set, the button is drawn as a close icon; the same back listener is
        // attached either way.
        if (crossBack) {
            closeButton.setBackgroundResource(R.drawable.btn_close);
        }
        closeButton.setOnClickListener(new WebViewBackClickListener(this));

        Button shareButton = (Button) findViewById(R.id.btn_share_title);
        // The share button is only hidden, not removed, and it keeps its listener.
        if (!sharable) {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(new WebViewShareClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back in the page history, and only when there is no history left does
        // the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
